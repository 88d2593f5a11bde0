/*
 * Event carrying the sources map loaded from one package, keyed by Integer. Only code in this
 * package can build it; PackageLoadTask posts it.
 */
package com.ralvavex.main.diy.control.bridge;

import com.ralvavex.main.diy.bean.DIYCategory;

import java.util.List;
import java.util.Map;

public class PackageLoadedEvent {
	
	final SorceLoader loader;
	private Map sorces;
	private String packageName;

	PackageLoadedEvent(SorceLoader loader,String packageName,Map sorces){
		this.loader = loader;
		this.packageName = packageName;
		this.sorces = sorces;
	}

    public Map<Integer, List<DIYCategory>> getSorces() {
        return this.sorces;
    }
}
