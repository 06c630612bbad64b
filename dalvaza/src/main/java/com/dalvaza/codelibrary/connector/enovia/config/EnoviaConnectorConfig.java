package com.dalvaza.codelibrary.connector.enovia.config;

import com.dalvaza.config.bean.BeeKeyValueType;
import com.dalvaza.config.bean.PropertyLabel;
import com.dalvaza.mercury.component.config.CVComponentConfig;

/**
 * Settings the Enovia connector needs to open its session with the Enovia server.
 */
public class EnoviaConnectorConfig implements CVComponentConfig {

	/**
	 * Empty defaults make the generator write value="" for each key rather than the text null.
	 */
	private String url = "";
	private String user = "";
	private String password = "";

	/**
	 * Keys of this config, in the order they are written out
	 */
	public String[] getMethods() {
		// Each name X needs a public getX and setX; the generator keeps this order and reads
		// labels and the encrypted flag from setX.
		return new String[] { "Url", "User", "Password" };
	}

	public String getUrl() {
		return url;
	}

	@PropertyLabel("Enovia server URL")
	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	@PropertyLabel("Enovia user name")
	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	@PropertyLabel("Enovia user password")
	@BeeKeyValueType("encrypted")
	public void setPassword(String password) {
		this.password = password;
	}
}
