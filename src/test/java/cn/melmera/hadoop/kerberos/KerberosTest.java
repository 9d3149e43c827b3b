/*
 * Tests the four service login methods against an in-process MiniKdc that is started once before
 * all tests and stopped after them. One keytab holds a principal per service. Each success test
 * logs in and checks the resulting Hadoop login user, and one test checks that bad input gives
 * false.
 */
package cn.melmera.hadoop.kerberos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import cn.melmera.hadoop.kerberos.hbase.HbaseKerberos;
import cn.melmera.hadoop.kerberos.hdfs.HDFSKerberos;
import cn.melmera.hadoop.kerberos.hive.HiveKerberos;
import cn.melmera.hadoop.kerberos.impala.ImpalaKerberos;

import org.apache.hadoop.minikdc.MiniKdc;
import org.apache.hadoop.security.UserGroupInformation;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KerberosTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static MiniKdc kdc;
	private static String keytab;

	@BeforeClass
	public static void startKdc() throws Exception {
		// The KDC work directory sits under the class-level temporary folder, which is deleted
		// after the class.
		kdc = new MiniKdc(MiniKdc.createConf(), folder.newFolder());
		kdc.start();
		File file = folder.newFile("test.keytab");
		// Keys for all four principals go into one keytab file, shared by every test.
		kdc.createPrincipal(file, "hdfs", "hive", "impala", "hbase");
		keytab = file.getPath();
	}

	@AfterClass
	public static void stopKdc() {
		kdc.stop();
	}

	private static void assertLogin(String user, Predicate<Kerberos> login) throws Exception {
		String principal = user + "@" + kdc.getRealm();
		assertTrue(login.test(new Kerberos("kerberos", principal, keytab)));
		// A successful login must set the process-wide login user, whose name is the full
		// principal including the realm.
		assertEquals(principal, UserGroupInformation.getLoginUser().getUserName());
	}

	@Test
	public void hdfsLogsIn() throws Exception {
		assertLogin("hdfs", HDFSKerberos.instance()::login);
	}

	@Test
	public void hiveLogsIn() throws Exception {
		assertLogin("hive", HiveKerberos.instance()::login);
	}

	@Test
	public void impalaLogsIn() throws Exception {
		assertLogin("impala", ImpalaKerberos.instance()::login);
	}

	@Test
	public void hbaseLogsIn() throws Exception {
		assertLogin("hbase", HbaseKerberos.instance()::login);
	}

	@Test
	public void failuresGiveFalse() {
		List<Predicate<Kerberos>> logins = Arrays.asList(HDFSKerberos.instance()::login, HiveKerberos.instance()::login,
				ImpalaKerberos.instance()::login, HbaseKerberos.instance()::login);
		for(Predicate<Kerberos> login : logins) {
			assertFalse(login.test(null));
			// The principal exists here, so only the "simple" mode should make the login return
			// false.
			assertFalse(login.test(new Kerberos("simple", "hdfs@" + kdc.getRealm(), keytab)));
			// The keytab holds no key for this principal.
			assertFalse(login.test(new Kerberos("kerberos", "nobody@" + kdc.getRealm(), keytab)));
		}
	}
}
