/*
 * Command-line demo that builds one Kerberos value from its arguments and prints whether the HDFS,
 * Hive, Impala and HBase logins each accept it, in that order.
 */
package cn.melmera.hadoop.kerberos;

import cn.melmera.hadoop.kerberos.hbase.HbaseKerberos;
import cn.melmera.hadoop.kerberos.hdfs.HDFSKerberos;
import cn.melmera.hadoop.kerberos.hive.HiveKerberos;
import cn.melmera.hadoop.kerberos.impala.ImpalaKerberos;

public class Example {
	public static void main(String[] args) {
		// Arguments are authentication mode, principal and keytab path; fewer than three throws
		// ArrayIndexOutOfBoundsException.
		Kerberos kerberos = new Kerberos(args[0], args[1], args[2]);
		System.out.println("HDFS: " + HDFSKerberos.instance().login(kerberos));
		System.out.println("Hive: " + HiveKerberos.instance().login(kerberos));
		System.out.println("Impala: " + ImpalaKerberos.instance().login(kerberos));
		System.out.println("HBase: " + HbaseKerberos.instance().login(kerberos));
	}
}
