/*
 * Immutable role data passed to the role events. JarLoader reports its server id, name, level and
 * extra to the report endpoint.
 */
package com.galbevia.game.bean;

public class GALBEVIARoleInfo {
	private String serverId;
	private String roleName;
	private int level;
	private String extra;

	public GALBEVIARoleInfo(String serverId, String roleName, int level, String extra) {
		this.serverId = serverId;
		this.roleName = roleName;
		this.level = level;
		this.extra = extra;
	}

	public String getServerId() {
		return serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getLevel() {
		return level;
	}

	public String getExtra() {
		return extra;
	}
}
