/*
 * Checks that password encoding follows the algorithm named in GlobalSettings, and that DigestUtil
 * returns lower-case hex: 32 digits for MD5 and 40 for SHA-1.
 */
package com.ixrevo.util;

import static org.junit.Assert.assertEquals;

import com.ixrevo.Path;
import com.ixrevo.UserSupport;
import com.ixrevo.framework.config.GlobalSettings;

import java.io.File;

import org.junit.Test;

public class DigestUtilTest {

	@Test
	public void passwordsAreStoredAsLowerCaseHexDigests() {
		// The root path is set before load so the settings are read from the webapp folder.
		Path.setRootPath(new File("src/main/webapp").getAbsolutePath());
		GlobalSettings.load(); // <password>md5</password>
		assertEquals("21116c86a1014b6bfdd29734201ca434", UserSupport.encodePassword("admin"));
		assertEquals("d033e22ae348aeb5660fc2140aec35850c4da997", DigestUtil.SHA1("admin"));
		// The expected digest of non-ASCII text fixes how characters are turned into bytes before
		// hashing.
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", DigestUtil.MD5("中文"));
	}
}
