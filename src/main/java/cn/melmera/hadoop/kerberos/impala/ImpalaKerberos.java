/*
 * Logs the process into Kerberos from a keytab before Impala access, through a lazily built
 * singleton. login sets Hadoop's process-wide security configuration from the given authentication
 * mode, then does the keytab login and returns whether it succeeded.
 */
package cn.melmera.hadoop.kerberos.impala;

import cn.melmera.hadoop.kerberos.Kerberos;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.security.UserGroupInformation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImpalaKerberos {
	private static final Logger LOGGER = LoggerFactory.getLogger(ImpalaKerberos.class);
	private static final String HADOOP_SECURITY_AUTHEN = "hadoop.security.authentication";
	
	private static ImpalaKerberos instance = null;
	private ImpalaKerberos() {
	}

	public static synchronized ImpalaKerberos instance() {
		if(instance == null) {
			instance = new ImpalaKerberos();
		}
		return instance;
	}
	
	public boolean login(Kerberos kerberos) {
		if(kerberos == null) return false;
		Configuration conf = new Configuration();
		conf.set(HADOOP_SECURITY_AUTHEN, kerberos.getAuthentication());
		UserGroupInformation.setConfiguration(conf);
		if(!UserGroupInformation.isSecurityEnabled()) return false;
		
		try {
			// On success the keytab principal becomes UserGroupInformation's static login user,
			// and failures are only logged, not rethrown.
			UserGroupInformation.loginUserFromKeytab(kerberos.getPrincipal(), kerberos.getKeytab());
		}catch (Exception e) {
			LOGGER.error("Impala kerberos login fail,exception=" + e);
			return false;
		}
		return true;
	}
}
