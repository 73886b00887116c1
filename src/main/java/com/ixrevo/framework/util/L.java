/*
 * Holds the fields of a license, turns them into the bytes that a signature covers, and reads or
 * writes them as a license XML element. fromXML fills an instance from a file and leaves ip and
 * expiration null when their elements are empty. toXML writes each field back out, with empty text
 * for a null ip or expiration. The shared formatter handles expiration to the day only, which
 * keeps getFingerprint and the XML form in step.
 */
package com.ixrevo.framework.util;

import com.ixrevo.util.Checker;
import com.ixrevo.util.XMLUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 证书对象
 */
public final class L {

	/**
	 * Shared by getFingerprint, toXML and fromXML. It drops any time of day, so an expiration with
	 * a time gives the same text as midnight of that day.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	
	//授权者（通常为客户ID）
	private String id;
	
    //产品名称
	private String product;
	
	//产品版本
    private String version;
    
    //IP地址（可以为空）
    private String ip;
  
    //过期时间（可以为空）
    private Date expiration;
    
	//license代码
    private String code;
	
    //签名（用DSA标准处理，Base16编码）
	private String signature;

	/**
	 * ip, expiration and signature stay null until set, and getFingerprint skips a null ip or
	 * expiration.
	 */
	public L(String id, String product, String version, String code){
		this.id = id;
		this.product = product;
		this.version = version;
		this.code = code;
	}
	
	/**
	 * @return Returns the product.
	 */
	public String getProduct() {
		return product;
	}
	
	/**
	 * @return Returns the version.
	 */
	public String getVersion() {
		return version;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * @return Returns the expiration.
	 */
	public Date getExpiration() {
		return expiration;
	}
	
	/**
	 * @param expiration The expiration to set.
	 */
	public void setExpiration(Date expiration) {
		this.expiration = expiration;
	}
	
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @return Returns the ip.
	 */
	public String getIp() {
		return ip;
	}
	
	/**
	 * @param ip The ip to set.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	/**
	 * @return Returns the signature.
	 */
	public String getSignature() {
		return signature;
	}
	
	/**
	 * @param signature The signature to set.
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	/**
	 * 用于签名校验的数据（utf-8编码）
	 */
	public byte[] getFingerprint(){
		// Fields are joined with no separator, in a fixed order that must match the data that was
		// signed. For example, id c1, product p, version 1, code x, with no ip and no expiration,
		// gives c1p1x. A null id, product, version or code is appended as the text null.
		StringBuffer buf = new StringBuffer(100);
		buf.append(id);
		buf.append(product);
		buf.append(version);
		buf.append(code);
		
		if(ip != null){
			buf.append(ip);
		}
		
		if(expiration != null) {
			buf.append(formatter.format(expiration));
		}
		
		try {
			// Java requires every platform to support UTF-8, so the platform-charset fallback is
			// not expected to run.
			return buf.toString().getBytes("utf-8");
		} catch (Exception e) {
			return buf.toString().getBytes();
		}
	}

	/**
	 * 
	 * @param license
	 */
	public static Document toXML(L license) throws Exception {
		Document doc = DocumentHelper.createDocument();
        Element el = doc.addElement("license");
        
        el.addElement("id").setText(license.getId());
	    el.addElement("product").setText(license.getProduct());
    	el.addElement("version").setText(license.getVersion());

    	el.addElement("ip").setText(license.getIp()!=null?license.getIp():"");
    	el.addElement("expiration").setText(license.getExpiration()!=null?formatter.format(license.getExpiration()):"");
    	
    	el.addElement("code").setText(license.getCode());
    	
        el.addElement("signature").setText(license.getSignature());
        
        return doc;
	}

	public static L fromXML(String path) throws Exception {
		Document doc = XMLUtil.parseByPath(path);
		Element el = doc.getRootElement();
			
		//1. 获取基本的属性
		String id = el.elementText("id");
		String product = el.elementText("product");
		String version = el.elementText("version");
		String code = el.elementText("code");
					
		L license = new L(id, product, version, code); 
		
		//2. ip
		String ip = el.elementText("ip");	
		if(!Checker.isEmpty(ip)){
			license.setIp(ip);
		}
		
		//3. expiration
		String eDate = el.elementText("expiration");
		if(!Checker.isEmpty(eDate)){
			// Text that is not in yyyy-MM-dd form throws ParseException, which fails the whole
			// fromXML call.
			Date expiresDate = formatter.parse(eDate);
			license.setExpiration(expiresDate);
		}
		
		//4. signature
		license.setSignature(el.elementText("signature"));
		
		return license;
	}

}
