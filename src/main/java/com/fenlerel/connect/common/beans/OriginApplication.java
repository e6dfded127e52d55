/*
 * Maps each known client app to a platform and family pair, and resolves such a pair back to its
 * constant.
 */
package com.fenlerel.connect.common.beans;

public enum OriginApplication {

	fileCommander("android", "fileman"),
	officeAndroid("android", "officesuite"),
	officeWindows("windows", "officesuite"),
	officeIOS("ios", "officesuite"),
	service("web", "officesuite");

	public String platform;

	public String family;

	OriginApplication(String platform, String family) {
		this.platform = platform;
		this.family = family;
	}

	/**
	 * Returns the first constant whose platform and family both match exactly, case included, and
	 * falls back to service. For example, ("ios","officesuite") gives officeIOS, while
	 * ("ios","fileman") or a null argument gives service.
	 */
	public static OriginApplication resolve(String platform, String appFamily) {
		for (OriginApplication app : values()) {
			if (app.getPlatform().equals(platform) && app.getFamily().equals(appFamily)) {
				return app;
			}
		}
		return OriginApplication.service;
	}

	public String getFamily() {
		return family;
	}

	public String getPlatform() {
		return platform;
	}
}
