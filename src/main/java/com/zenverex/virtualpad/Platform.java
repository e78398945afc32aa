/*
 * Platform kinds plus getByString, which matches a name case-insensitively: "arcade" and "fba"
 * give FBA, "mame" and "mameplus" give MAME, and null or any unknown name gives Generic.
 */
package com.zenverex.virtualpad;

public enum Platform 
{
	Generic,
	FC,
	SFC,
	MD,
	PS,
	MAME,
	FBA,
	GB,
	GBC,
	GBA,
	PSP,
	NDS,
	DC,
	N64;

	public static Platform getByString(String m) {
		if (m == null) {
			return Generic;
		}
		switch (m.toLowerCase()) {
		case "arcade":
		case "fba":
			return FBA;
		case "mame":
		case "mameplus":
			return MAME;
		case "fc":
			return FC;
		case "sfc":
			return SFC;
		case "md":
			return MD;
		case "ps":
			return PS;
		case "gb":
			return GB;
		case "gbc":
			return GBC;
		case "gba":
			return GBA;
		case "psp":
			return PSP;
		case "nds":
			return NDS;
		case "dc":
			return DC;
		case "n64":
			return N64;
		default:
			return Generic;
		}
	}
}
