/*
 * Logs the process into Kerberos from a keytab before HBase access, through a lazily built
 * singleton. login copies the authentication mode into an HBase configuration and installs it as
 * Hadoop's process-wide security setting. It then tries the keytab login and returns false on any
 * failure.
 */
package cn.melmera.hadoop.kerberos.hbase;

import cn.melmera.hadoop.kerberos.Kerberos;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.security.UserGroupInformation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HbaseKerberos {
	private static final Logger LOGGER = LoggerFactory.getLogger(HbaseKerberos.class);
	private static final String HADOOP_SECURITY_AUTHEN = "hadoop.security.authentication";
	
	private static HbaseKerberos instance = null;
	private HbaseKerberos() {
	}

	public static synchronized HbaseKerberos instance() {
		if(instance == null) {
			instance = new HbaseKerberos();
		}
		return instance;
	}
	
	public boolean login(Kerberos kerberos) {
		if(kerberos == null) return false;
		// Unlike a plain Configuration, HBaseConfiguration.create also loads the HBase default and
		// site resources.
		Configuration conf = HBaseConfiguration.create();
		conf.set(HADOOP_SECURITY_AUTHEN, kerberos.getAuthentication());
		UserGroupInformation.setConfiguration(conf);
		if(!UserGroupInformation.isSecurityEnabled()) return false;
		
		try {
			UserGroupInformation.loginUserFromKeytab(kerberos.getPrincipal(), kerberos.getKeytab());
		}catch (Exception e) {
			LOGGER.error("HBase kerberos login fail,exception=" + e);
			return false;
		}
		return true;
	}
}
