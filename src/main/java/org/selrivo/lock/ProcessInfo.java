package org.selrivo.lock;

/**
 * A process name with the last activity time of a LockService instance, used to pick the newest
 * owner.
 */
public class ProcessInfo {
	String processName = "";
	long lastActivityTime = 0;
	
	public ProcessInfo(String name, long time) {
		this.processName = name;
		this.lastActivityTime = time;
	}
}
