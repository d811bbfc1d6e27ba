package com.lansarix.playlet.util;

public class OrientationMapper {

	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;
	public static final int CODE_INVALID = -100;
	
	/**
	 * Returns CODE_TWO or CODE_ONE only when degrees falls strictly inside one of the listed
	 * ranges for the given standard; any other standard, or a boundary value such as 85 or 0,
	 * yields CODE_INVALID.
	 */
	public static Integer mapOrientation(int degrees, int standard) {
		if (standard == CODE_ONE) {
			if (degrees > 85 && degrees < 115) {
				return CODE_TWO;
			} else if (degrees > 285 && degrees < 300) {
				return CODE_TWO;
			} else if (degrees > 160 && degrees < 210) {
				return CODE_TWO;
			}
		} else if (standard == CODE_TWO) {
			if (degrees > 0 && degrees < 30){
				return CODE_ONE;
			} else if (degrees > 330 && degrees < 360) {
				return CODE_ONE;
			}
		}
		return CODE_INVALID;
	}
}
