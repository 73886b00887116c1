/*
 * Loads license.xml from the home path and accepts it only if four checks pass in turn. The file
 * must parse, and the DSA signature over the fingerprint must verify against the embedded public
 * key. The licensed ip must match, and the expiration date must not have passed. Each failure
 * prints a message and returns false, so callers only see a boolean.
 */
package com.ixrevo.framework.util;

import com.ixrevo.Path;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ServerUtil;
import com.ixrevo.util.StringUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

/**
 * License操作类
 */
public final class LManager {

	/**
	 * Computed once when the class loads, from the home path at that moment.
	 */
	private final static String PATH = Path.getHomePath() + "/" + "license.xml";
	
	private LManager(){
	}
	
	public static boolean validate(){
		//1. 取得license
		L license;
		try{
			license = L.fromXML(PATH);
		}
		catch(Exception e){
			//若路径有问题或文件找不到或文件内容不正确
			System.out.println("could not load license!");
			return false;
		}
		
		//2. 验证签名
		if(!validateSignature(license)){
			System.out.println("The license is not valid.");
			return false;
		}
		
		//3. check the ip
		if(!validateIp(license)){
			System.out.println("The IP is not valid:");
			// Prints this server's addresses so they can be compared with the licensed ip.
			ArrayUtil.print(ServerUtil.getIps());
			
			return false;
		}
		
		//4. check the expires
		Date expiresDate = license.getExpiration();
		// A null expiration never expires. fromXML parses a date-only value as midnight at the
		// start of that day in the default time zone, so the license counts as expired once that
		// day begins.
		if(expiresDate != null){
			long now = System.currentTimeMillis();
			if(expiresDate.getTime() < now){
				System.out.println("The license is expired.");
				
				return false;
			}
		}
		
		return true;
	}
	
	
	private static boolean validateSignature(L license){
		//公钥
		String publicKey = "308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a0381850002818100e510e8b77c05ca8efbc5ae336afc4bfdc4917b060a12da83d3d00b451d78d064805ea7647da6ca73faef35f985054e711e0c6946af6974cfa431e4f7749c33f8f72aa3c0b8ee1d48b1daf22549302126d55e75ccfa89864eb0894b13bc2169e74cc8ec1a4e5c44a991a3f0388af71fd3e60cf1c60511af90d40b0cdc4c5cfb05";
		// Hex is decoded to the X.509 SubjectPublicKeyInfo bytes that X509EncodedKeySpec expects.
		byte[] pub = StringUtil.decodeHex(publicKey);
		X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pub);
		
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("DSA");
            PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);
            Signature sig = Signature.getInstance("DSA");
            sig.initVerify(pubKey);            
            sig.update(license.getFingerprint());
            
            // A null or malformed signature, an unusable key, or any other exception ends in false
            // instead of propagating.
            return sig.verify((StringUtil.decodeHex(license.getSignature())));
        } 
        catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 未指定IP时不做限制；本机IP为127.0.0.1时也视为通过
	 */
	private static boolean validateIp(L license){
		String ip = license.getIp();
		if(Checker.isEmpty(ip)){
			return true;
		}
	
		String localIp = ServerUtil.getLocalIp();
		if(ip.equals(localIp) || "127.0.0.1".equals(localIp)){
			return true;
		}	
		
		return false;
	}
	
}
