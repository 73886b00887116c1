/*
 * Converts Chinese text between GB2312 and Big5 by encoding the string, finding two-byte
 * characters, mapping each pair to a table index, and swapping in the four-hex-digit code that
 * GBCode or BIG5Code returns for that index. The rewritten bytes are then decoded in the target
 * charset; get leaves GBK content unchanged.
 */
package com.ixrevo.util.lang;

import com.ixrevo.context.LocalContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BIG5Util {
	private static final Logger log = LoggerFactory.getLogger(BIG5Util.class);

	public static String get(String content, String encoding) {
		LocalContext.getLocalContext().getActionContext().getVisitor();
		if (encoding.equals("GBK")) {
			return content;
		}
		return GB2BIG5(content);
	}

	/**
	 * Returns false only when the lead byte is below 0xA1 and the trail byte is outside both
	 * 0x40–0x7E and 0xA1–0xFE; every lead byte from 0xA1 up passes.
	 */
	private static boolean isBIG5(int in1, int in2) {
		boolean Result = true;
		if (in1 < 0xA1) {
			if ((in2 < 0x40) || (in2 > 0x7E)) {
				if ((in2 < 0xA1) || (in2 > 0xFE)) {
					Result = false;
				}
			}
		}
		return Result;
	}

	public static String GB2BIG5(String strIn) {
		String strOut = "";
		int in1 = 0, in2 = 0;
		String BIG5Code = "";
		try {
			byte[] listIn = strIn.getBytes("gb2312");
			// The loop stops before the last byte so ii+1 stays in range, and ii is advanced again
			// after a swap so the trail byte is not read as a lead. Any failure returns the empty
			// strOut.
			for (int ii = 0; ii < listIn.length - 1; ii++) {
				in1 = listIn[ii] & 255;
				in2 = listIn[ii + 1] & 255;
				if (in1 >= 129 && in1 <= 254 && ((in2 >= 64 && in2 < 127) || (in2 > 127 && in2 <= 254))) {
					BIG5Code = GBCode.getCode(getGBOrder(in1, in2));
					listIn[ii] = (byte) Integer.parseInt(BIG5Code.substring(0, 2), 16);
					listIn[ii + 1] = (byte) Integer.parseInt(BIG5Code.substring(2, 4), 16);
					ii++;
				}
			}
			strOut = new String(listIn, "big5");
		} catch (Exception e) {
			log.error("error", e);
		}
		return strOut;
	}

	private static int getGBOrder(int in1, int in2) {
		return (in1 - 0xA1) * 94 + (in2 - 0xA1);
	}

	private static int getBIG5Order(int in1, int in2) {
		// Each row has 63 cells for trail bytes 0x40–0x7E and then 94 for 0xA1–0xFE, 157 in all;
		// for example (0xA4, 0xA1) gives 3 * 157 + 63 = 534.
		if ((in2 >= 0x40) && (in2 <= 0x7E)) {
			return (in1 - 0xA1) * 157 + (in2 - 0x40);
		} else {
			return (in1 - 0xA1) * 157 + (63) + (in2 - 0xA1);
		}
	}

	public static String BIG52GB(String strIn) {
		String strOut = "";
		int in1 = 0, in2 = 0;
		String GBCode = "";
		try {
			byte[] listIn = strIn.getBytes("big5");
			for (int ii = 0; ii < listIn.length - 1; ii++) {
				in1 = listIn[ii] & 255;
				in2 = listIn[ii + 1] & 255;
				if (in1 >= 129 && in1 <= 254 && ((in2 >= 64 && in2 < 127) || (in2 > 127 && in2 <= 254))) {
					if (isBIG5(in1, in2)) {
						GBCode = BIG5Code.getCode(getBIG5Order(in1, in2));
						listIn[ii] = (byte) Integer.parseInt(GBCode.substring(0, 2), 16);
						listIn[ii + 1] = (byte) Integer.parseInt(GBCode.substring(2, 4), 16);
						ii++;
					}
				}
			}
			strOut = new String(listIn, "gb2312");
		} catch (Exception e) {
			log.error("error", e);
		}
		return strOut;
	}
}
