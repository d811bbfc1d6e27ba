package com.lansarix.playlet.util;

public class OrientationMapper {

	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;
	public static final int CODE_INVALID = -100;
	
	/**
	 * Returns CODE_TWO or CODE_ONE only when postDegress falls strictly inside one of the listed
	 * ranges for the given standard; any other standard, or a boundary value such as 85 or 0,
	 * yields CODE_INVALID.
	 */
	public static Integer mapOrientation(int postDegress, int standard) {
		if (standard == CODE_ONE) {
			if (postDegress > 85 && postDegress < 115) {
				return CODE_TWO;
			} else if (postDegress > 285 && postDegress < 300) {
				return CODE_TWO;
			} else if (postDegress > 160 && postDegress < 210) {
				return CODE_TWO;
			}
		} else if (standard == CODE_TWO) {
			if (postDegress > 0 && postDegress < 30){
				return CODE_ONE;
			} else if (postDegress > 330 && postDegress < 360) {
				return CODE_ONE;
			}
		}
		return CODE_INVALID;
	}
}
