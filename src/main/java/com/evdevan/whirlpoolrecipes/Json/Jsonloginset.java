/*
 * Holds a single nested Jsonloginset, null until setLogin is called.
 */
package com.evdevan.whirlpoolrecipes.Json;

public class Jsonloginset {
	
	private Jsonloginset login;

	public Jsonloginset getLogin() {
		return login;
	}

	public void setLogin(Jsonloginset login) {
		this.login = login;
	}

}
