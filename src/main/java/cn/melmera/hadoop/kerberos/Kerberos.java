/*
 * Immutable holder for the authentication mode, principal and keytab path, passed as one value to
 * each service login method.
 */
package cn.melmera.hadoop.kerberos;

public class Kerberos {
	private final String authentication;
	private final String principal;
	private final String keytab;

	/**
	 * Values are stored as given, with no checks, so null or empty fields reach the login methods
	 * unchanged.
	 */
	public Kerberos(String authentication, String principal, String keytab) {
		this.authentication = authentication;
		this.principal = principal;
		this.keytab = keytab;
	}

	public String getAuthentication() {
		return authentication;
	}

	public String getPrincipal() {
		return principal;
	}

	public String getKeytab() {
		return keytab;
	}
}
