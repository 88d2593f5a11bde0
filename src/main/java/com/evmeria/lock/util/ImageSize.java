/*
 * Mutable width and height pair whose toString prints each value on its own line for logging.
 */
package com.evmeria.lock.util;

public class ImageSize {
		public int width;
		public int height;

		@Override
		public String toString() {

			StringBuffer sb = new StringBuffer();
			sb.append("width ==> " + width);
			sb.append("\n\r");
			sb.append("height ==> " + height);
			return sb.toString();
		}

	}
