/*
 * Holds one dot-matrix title character's width, height and a fixed 36864-byte dot buffer.
 */
package com.lib.sdk.struct;

public class SDK_TitleDot {
    public static final int NET_MAX_TITLE_DOT_BUF_LEN = (96 * 48 * 8);   // 点阵缓冲区大小

	public int st_0_width;			    // 点阵字符宽度
	public int st_1_height;			    // 点阵字符高度
	public byte[] st_2_pDotBuf = new byte[NET_MAX_TITLE_DOT_BUF_LEN];	// 点阵缓冲区
}
