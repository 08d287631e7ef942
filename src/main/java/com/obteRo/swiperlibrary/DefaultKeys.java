package com.obteRo.swiperlibrary;

/**
 * The keys a reader with no keys yet is set up with: the master key, then the work keys (PIN, MAC,
 * track) enciphered under it.
 */
class DefaultKeys {
	static String[] masterKeys() {
		return new String[]{"11111111111111111111111111111111"};
	}

	static String[] workKeys() {
		return new String[]{
				"A1B2C3D4E5F60718293A4B5C6D7E8F90",
				"0F1E2D3C4B5A69788796A5B4C3D2E1F0",
				"13579BDF02468ACE13579BDF02468ACE"};
	}
}
