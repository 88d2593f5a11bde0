package com.ralvavex.screen.lock.screenlock;

public final class R {
}
