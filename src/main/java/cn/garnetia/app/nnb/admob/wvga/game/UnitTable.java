/*
 * Maps numeric sprite types to animation action numbers, resource file names and a default state
 * byte, and builds sprite objects by copying an already loaded sprite of the same type or by
 * loading one from files. Each applyXxx method switches on cs.type and hands a fixed action
 * number, plus the caller's index unchanged, to setStateFrame; null sprites and unlisted types get
 * no call. Each checkXxx method returns true only when cs.getIndex() equals the number its switch
 * lists for the sprite's type. Many checkXxx methods test exactly the type and number pairs that a
 * differently named applyXxx sets, so pairs must be matched by their numbers, not their names. The
 * three copyOrLoad methods reuse the first matching entry of a caller-held list and otherwise call
 * load with spriteFileName, pngFileName and defaultState for the type.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import java.util.ArrayList;

/**
 * 敌人,弹道,道具
 * 
 * Each applyXxx method switches a sprite to the action number that its type
 * uses for that step; the matching checkXxx method reports whether a sprite
 * is currently showing the action its type uses for that step.
 */
public final class UnitTable {

	/**
	 * Sets action 12 for the nine-type block -58 to -53, -5, 89, 90, and for type 120 through its
	 * own case with the same number. checkVictory, not checkHat, is the method that tests these
	 * pairs.
	 */
	public static void applyHat(UnitSprite cs, byte index) {
		// A null sprite returns before the switch, so a caller can pass an empty slot without
		// testing it first.
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(12, index);
			break;
		case 120:
			cs.setStateFrame(12, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True only for types -8, 13, 14 and 40 when getIndex() is 0; these are exactly the pairs
	 * applyHaste sets, and none of the types applyHat touches has a case here.
	 */
	public static boolean checkHat(UnitSprite cs) {
		// ret starts false, so a null sprite, an unlisted type or any other index all yield false.
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -8:
		// -8 and 13 share one case here because both map to the mutong resources in the file-name
		// tables and use the same numbers throughout.
		case 13:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 14:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 40:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types 10 and 12 both go to action 4, type 63 to action 10. checkTurn tests the 10 and 12
	 * pairs; no check method here has a case for 63 at 10.
	 */
	public static void applyYield(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 10:
			cs.setStateFrame(4, index);
			break;
		case 12:
			cs.setStateFrame(4, index);
			break;
		case 63:
			cs.setStateFrame(10, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for type -41 at index 3 and for -8, 13, 14 and 40 at index 1, the same pairs
	 * applyIgnite sets. Example: a type 14 sprite whose getIndex() is 1 gives true; a type 10
	 * sprite always gives false because 10 has no case.
	 */
	public static boolean checkYield(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -41:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case -8:
		case 13:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 14:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 40:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Only type 120 responds, moving to action 18; checkExhale is the method that tests 120 at 18.
	 */
	public static void applyCrest(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 120:
			cs.setStateFrame(18, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Matches the pairs applyJolt sets: index 2 for -8, 13, 14 and 40, and index 4 for type 32.
	 */
	public static boolean checkCrest(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -8:
		case 13:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 14:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 32:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 40:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 61 alone goes to action 5; no check method in this class tests 61 at 5.
	 */
	public static void applyDive(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 61:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for -51 at index 5 or -50 at index 4, the pairs applyKick sets; the two types need
	 * separate cases because their numbers differ.
	 */
	public static boolean checkDive(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -51:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case -50:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 61 goes to action 7; checkYelp is the method that tests this pair.
	 */
	public static void applyEcho(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 61:
			cs.setStateFrame(7, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Every type in the nine-type block -52 to -46, -3, 88 is true at index 2, matching
	 * applyLunge.
	 */
	public static boolean checkEcho(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -3:
		case 88:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Sets action 17 for the -58 to -53, -5, 89, 90 block and for type 120; checkZeal tests
	 * exactly these pairs.
	 */
	public static void applyFlight(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(17, index);
			break;
		case 120:
			cs.setStateFrame(17, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -51 at index 4 gives true; none of the applyXxx methods here sets -51 to 4.
	 */
	public static boolean checkFlight(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -51:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Sets action 18 for the -58 to -53, -5, 89, 90 block only; unlike applyFlight, type 120 has
	 * no case, and no check method tests this block at 18.
	 */
	public static void applyGlide(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(18, index);
			break;
		default:
			break;
		}
	}

	/**
	 * The -52 to -46, -3, 88 block is true at index 1, the pairs applyMove sets.
	 */
	public static boolean checkGlide(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -3:
		case 88:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types -8, 13, 14 and 40 all go to action 0, each group in its own case; checkHat tests these
	 * same pairs.
	 */
	public static void applyHaste(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -8:
		case 13:
			cs.setStateFrame(0, index);
			break;
		case 14:
			cs.setStateFrame(0, index);
			break;
		case 40:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Types -4 and 55 are true at index 0, the pairs applyQuake sets.
	 */
	public static boolean checkHaste(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -4:
		case 55:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -41 goes to action 3 while -8, 13, 14 and 40 go to action 1. Example: a type 40 sprite
	 * gets setStateFrame(1, index); checkYield then tests both numbers.
	 */
	public static void applyIgnite(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -41:
			cs.setStateFrame(3, index);
			break;
		case -8:
		case 13:
			cs.setStateFrame(1, index);
			break;
		case 14:
			cs.setStateFrame(1, index);
			break;
		case 40:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Types -4 and 55 are true at index 1, matching applyRush.
	 */
	public static boolean checkIgnite(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -4:
		case 55:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * -8, 13, 14 and 40 go to action 2 but type 32 goes to action 4; checkCrest mirrors both
	 * numbers.
	 */
	public static void applyJolt(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -8:
		case 13:
			cs.setStateFrame(2, index);
			break;
		case 14:
			cs.setStateFrame(2, index);
			break;
		case 32:
			cs.setStateFrame(4, index);
			break;
		case 40:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Types -4 and 55 are true at index 2, matching applyShiver.
	 */
	public static boolean checkJolt(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -4:
		case 55:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -51 goes to action 5 and -50 to action 4; checkDive tests exactly these two pairs.
	 */
	public static void applyKick(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -51:
			cs.setStateFrame(5, index);
			break;
		case -50:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Types -4 and 55 are true at index 3, matching applyTaunt.
	 */
	public static boolean checkKick(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -4:
		case 55:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The whole -52 to -46, -3, 88 block goes to action 2; checkEcho tests these pairs.
	 */
	public static void applyLunge(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -3:
		case 88:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Types -4 and 55 are true at index 4, matching applyUproar.
	 */
	public static boolean checkLunge(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -4:
		case 55:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -52 to -46, -3, 88 block goes to action 1; checkGlide tests these pairs.
	 */
	public static void applyMove(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -3:
		case 88:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Numbers differ by type: 76 is true at 3, 101 at 0, and -40, 69, 78, 79 and 100 at 1. These
	 * are exactly the pairs applyVanish sets.
	 */
	public static boolean checkMove(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -40:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 69:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 76:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 78:
		case 79:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 100:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 101:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 72 goes to action 0; no check method in this class has any case for type 72.
	 */
	public static void applyNap(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 72:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 68 is true at index 0, the pair applyYawn sets.
	 */
	public static boolean checkNap(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 68:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 72 goes to action 1; like applyNap, nothing here checks it.
	 */
	public static void applyOrbit(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 72:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Types 4 and 105 are true at index 4 and type 122 at index 6, the pairs applyZoom sets.
	 */
	public static boolean checkOrbit(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 73 goes to action 1; the only checks with a 73 case test index 2 and 0, so nothing here
	 * reports this pair.
	 */
	public static void applyPounce(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 73:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4 and 105 are true at index 5 and 122 at index 7, matching applyAscend.
	 */
	public static boolean checkPounce(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types -4 and 55 go to action 0; checkHaste tests this pair.
	 */
	public static void applyQuake(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -4:
		case 55:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4 and 105 are true at index 6 and 122 at index 8, matching applyBalance.
	 */
	public static boolean checkQuake(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types -4 and 55 go to action 1; checkIgnite tests this pair.
	 */
	public static void applyRush(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -4:
		case 55:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4 and 105 are true at index 7 and 122 at index 9, matching applyCartwheel.
	 */
	public static boolean checkRush(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 9) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types -4 and 55 go to action 2; checkJolt tests this pair.
	 */
	public static void applyShiver(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -4:
		case 55:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 122 at index 10 gives true; no applyXxx method in this class sets 122 to 10.
	 */
	public static boolean checkShiver(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 122:
			if (cs.getIndex() == 10) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types -4 and 55 go to action 3; checkKick tests this pair.
	 */
	public static void applyTaunt(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -4:
		case 55:
			cs.setStateFrame(3, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only 4 and 105 at index 8 give true, matching applyDescend; 122 has no case because
	 * applyDescend has none for it.
	 */
	public static boolean checkTaunt(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types -4 and 55 go to action 4; checkLunge tests this pair. Across applyQuake to applyUproar
	 * these two types take actions 0 through 4 in order.
	 */
	public static void applyUproar(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -4:
		case 55:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4 and 105 are true at index 9 and 122 at index 11, matching applyExtend.
	 */
	public static boolean checkUproar(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 9) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 11) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 76 goes to action 3, type 101 to action 0, and -40, 69, 78, 79 and 100 to action 1;
	 * checkMove mirrors every pair.
	 */
	public static void applyVanish(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -40:
			cs.setStateFrame(1, index);
			break;
		case 69:
			cs.setStateFrame(1, index);
			break;
		case 76:
			cs.setStateFrame(3, index);
			break;
		case 78:
		case 79:
			cs.setStateFrame(1, index);
			break;
		case 100:
			cs.setStateFrame(1, index);
			break;
		case 101:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4 and 105 are true at index 10 and 122 at index 12, matching applyFalter.
	 */
	public static boolean checkVanish(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 10) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 12) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 64 goes to action 0; the checks with a 64 case test 3, 4 and 2, so none reports this
	 * pair.
	 */
	public static void applyWander(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 64:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only 4 and 105 at index 11 give true, the pair applyGather sets.
	 */
	public static boolean checkWander(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 11) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 64 goes to action 5; no check method here tests 64 at 5.
	 */
	public static void applyCross(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 64:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4, 105 and 122 are all true at index 13, the pairs applyHover sets, even though those types
	 * differ by two in most other steps.
	 */
	public static boolean checkCross(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 13) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 13) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 68 goes to action 0; checkNap is the method that tests this pair.
	 */
	public static void applyYawn(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 68:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4, 105 and 122 are all true at index 14, matching applyInspect.
	 */
	public static boolean checkYawn(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 4:
		case 105:
			if (cs.getIndex() == 14) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 14) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 4 and 105 go to action 4 and 122 to action 6. In Zoom, Ascend, Balance, Cartwheel, Extend
	 * and Falter the 122 number is the 4/105 number plus two (for example 5 and 7), while Hover
	 * and Inspect use 13 and 14 for both.
	 */
	public static void applyZoom(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(4, index);
			break;
		case 122:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 123 at index 3 gives true; no applyXxx method here sets 123 to 3.
	 */
	public static boolean checkZoom(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 123:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Returns a new CollisionSprite for type. With a null or empty loaded list it loads from the
	 * files spriteFileName and pngFileName give, passing index, defaultState(type) and flag to
	 * load. Otherwise the first non-null entry with the same type is copied, then given variant
	 * index, applyState(index) and visibility flag == 1; if none matches, it loads as in the empty
	 * case. Example: a list holding one type 61 sprite and a request for type 61 takes the copy
	 * path, while a request for type 62 loads butcher-free resources for 62.
	 */
	public static CollisionSprite copyOrLoadUnit(byte type, byte index, byte flag,
			ArrayList loaded) {
		// A new object is built on every path; entries of loaded are only read and are never
		// themselves returned.
		CollisionSprite cs = new CollisionSprite();
		// A null list and an empty list are treated alike and skip the search entirely.
		if (null == loaded || loaded.size() == 0) {
			cs.load(UnitTable.spriteFileName(type),
					UnitTable.pngFileName(type), type, index,
					UnitTable.defaultState(type), flag);
		} else {
			boolean finded = false;
			// Scans in list order; later entries with the same type are never reached because the
			// loop breaks on the first match.
			for (short i = 0; i < loaded.size(); i++) {
				// Every element must be a CollisionSprite or null; any other element makes this
				// cast throw ClassCastException.
				CollisionSprite item = (CollisionSprite) loaded.get(i);
				if (item != null && item.type == type) {
					finded = true;
					// variant, applyState and visibility are set after copyFrom, so any value
					// copyFrom writes to them is replaced by the caller's.
					cs.copyFrom(item);
					cs.variant = index;
					cs.applyState(index);
					// Only flag 1 makes the copy visible; 0 or any other value hides it, whereas
					// the load path hands flag to load unchanged.
					cs.setVisible(flag == 1);
					break;
				}
			}

			// Reached only when the list was non-empty but held no entry of this type; it makes
			// the same load call as the empty-list branch.
			if (!finded) {
				cs.load(UnitTable.spriteFileName(type),
						UnitTable.pngFileName(type), type, index,
						UnitTable.defaultState(type), flag);
			}
		}

		return cs;
	}

	/**
	 * Same copy-or-load pattern as copyOrLoadUnit, but for SaveState objects and with the index
	 * and the flag both fixed at 1, so the result never depends on caller state beyond type and
	 * the list.
	 */
	public static SaveState copyOrLoadItem(byte type, ArrayList loaded) {
		SaveState cs = new SaveState();
		if (null == loaded || loaded.size() == 0) {
			cs.load(UnitTable.spriteFileName(type),
					UnitTable.pngFileName(type), type, (byte) 1,
					UnitTable.defaultState(type), (byte) 1);
		} else {
			boolean finded = false;
			for (short i = 0; i < loaded.size(); i++) {
				// Every element must be a SaveState or null, otherwise the cast throws
				// ClassCastException.
				SaveState item = (SaveState) loaded.get(i);
				if (item != null && item.type == type) {
					finded = true;
					cs.copyFrom(item);
					// variant and state are forced to 1 and the copy is always shown, matching the
					// constant 1 arguments passed to load below.
					cs.variant = 1;
					cs.applyState((byte) 1);
					cs.setVisible(true);
					break;
				}
			}

			if (!finded) {
				// For types that only pngFileName lists, such as 81 to 87 or 91, spriteFileName
				// returns null here while the image name is still found.
				cs.load(UnitTable.spriteFileName(type),
						UnitTable.pngFileName(type), type, (byte) 1,
						UnitTable.defaultState(type), (byte) 1);
			}
		}

		return cs;
	}

	/**
	 * Maps a type to its base resource name plus ".sprite", or null when the type has no case.
	 * Several types share one name, so they load the same resources. Example: type 105 gives
	 * stiltsduck.sprite, the same as type 4, while type 122 gives stiltshero.sprite.
	 */
	static String spriteFileName(byte type) {
		// Starts empty so any type without a case reaches the null return below instead of an
		// extension on its own.
		String pakName = "";

		switch (type) {
		case -66:
			pakName = "parry";
			break;
		case -65:
			pakName = "zhuantou";
			break;
		case -63:
			pakName = "xiaoshandian";
			break;
		case -62:
			pakName = "dashandian";
			break;
		case -61:
		case -59:
			pakName = "deadman";
			break;
		case -58:
			pakName = "vikinghat";
			break;
		case -57:
			pakName = "warninghat";
			break;
		case -56:
			pakName = "treasure";
			break;
		case -55:
			pakName = "xisihat";
			break;
		case -54:
			pakName = "gentleman";
			break;
		case -53:
			pakName = "cavalier";
			break;
		case -52:
			pakName = "naughtybaby";
			break;
		case -51:
			pakName = "eatbaby";
			break;
		case -50:
			pakName = "batbaby";
			break;
		case -49:
			pakName = "fruiterbaby";
			break;
		case -48:
			pakName = "hatbaby";
			break;
		case -47:
			pakName = "stonebaby";
			break;
		case -46:
			pakName = "peasbaby";
			break;
		case -45:
			pakName = "xiehuo";
			break;
		case -44:
			pakName = "aerolite";
			break;
		case -43:
			pakName = "claw";
			break;
		case -42:
			pakName = "corpsechick";
			break;
		case -41:
			pakName = "net";
			break;
		case -40:
			pakName = "crow";
			break;
		case -39:
			pakName = "stab";
			break;
		case -38:
		// -38, -30 and -29 all share the huo8 resources, and -7 and -6 share huo9 further down.
		case -30:
		case -29:
			pakName = "huo8";
			break;
		case -37:
			pakName = "arm";
			break;
		case -36:
			pakName = "corpsefemale";
			break;
		case -35:
			pakName = "downlimbmale";
			break;
		case -34:
			pakName = "uplimbmale";
			break;
		case -33:
			pakName = "corpsemale";
			break;
		case -32:
			pakName = "wave2";
			break;
		case -31:
			pakName = "boatwater";
			break;
		case -28:
			pakName = "spout";
			break;
		case -27:
			pakName = "bigspray";
			break;
		case -26:
			pakName = "smallspray";
			break;
		case -25:
			pakName = "shellboom";
			break;
		case -21:
			pakName = "wave1";
			break;
		case -20:
			pakName = "boatduck";
			break;
		case -19:
			pakName = "lixiaoe";
			break;
		case -18:
			pakName = "arrows";
			break;
		case -17:
			pakName = "baffle";
			break;
		case -16:
			pakName = "cannon";
			break;
		case -15:
			pakName = "slipway";
			break;
		case -14:
			pakName = "ship";
			break;
		case -13:
			pakName = "sail";
			break;
		case -12:
			pakName = "wuguihuashui";
			break;
		case -11:
			pakName = "sword2";
			break;
		case -10:
			pakName = "toukui2";
			break;
		case -9:
			pakName = "card";
			break;
		case -8:
		// -8 and 13 share mutong here, which is why every apply and check method also lists them
		// together.
		case 13:
			pakName = "mutong";
			break;
		case -7:
		case -6:
			pakName = "huo9";
			break;
		case -5:
			pakName = "flyhat";
			break;
		case -4:
			pakName = "sword";
			break;
		case -3:
			pakName = "pettwo";
			break;
		case -2:
			pakName = "nailback";
			break;
		case -1:
			pakName = "modaoshi";
			break;
		case 0:
			pakName = "caidaoya";
			break;
		case 1:
			pakName = "laodongya";
			break;
		case 2:
			pakName = "slingduck";
			break;
		case 3:
			pakName = "tufei2";
			break;
		case 4:
		// 4 and 105 share stiltsduck, which is why they always appear as one case in the action
		// tables.
		case 105:
			pakName = "stiltsduck";
			break;
		case 5:
			pakName = "fighter";
			break;
		case 7:
			pakName = "ghostknight";
			break;
		case 9:
			pakName = "feiji";
			break;
		case 10:
			pakName = "chick";
			break;
		case 11:
			pakName = "frog";
			break;
		case 12:
			pakName = "thief";
			break;
		case 14:
			pakName = "shaohuoguo";
			break;
		case 20:
			pakName = "cagechick";
			break;
		case 22:
			pakName = "viewer";
			break;
		case 23:
			pakName = "rooters";
			break;
		case 24:
			pakName = "ball";
			break;
		case 25:
			pakName = "brinjaul";
			break;
		case 26:
			pakName = "chair";
			break;
		case 27:
			pakName = "lump";
			break;
		case 28:
			pakName = "worm";
			break;
		case 29:
			pakName = "clock";
			break;
		case 32:
			pakName = "egg";
			break;
		case 40:
			pakName = "cage";
			break;
		case 41:
			pakName = "jiaoxue";
			break;
		case 43:
			pakName = "yumao";
			break;
		case 44:
			pakName = "smoke";
			break;
		case 51:
			pakName = "flystar";
			break;
		case 52:
			pakName = "mocayan";
			break;
		case 53:
			pakName = "yan2";
			break;
		case 54:
			pakName = "xiaoxin";
			break;
		case 55:
			pakName = "toukui";
			break;
		case 57:
			pakName = "dialogbox";
			break;
		case 60:
			pakName = "duck";
			break;
		case 61:
			pakName = "butcher1";
			break;
		case 62:
			pakName = "dabenshou";
			break;
		case 63:
			pakName = "bulusili";
			break;
		case 64:
			pakName = "painter";
			break;
		case 65:
			pakName = "hillking";
			break;
		case 66:
			pakName = "death";
			break;
		case 67:
			pakName = "feiwude";
			break;
		case 68:
			pakName = "incubus";
			break;
		case 69:
			pakName = "paintertalk";
			break;
		case 72:
			pakName = "laotou1";
			break;
		case 73:
			pakName = "nabandeng";
			break;
		case 74:
			pakName = "oldman";
			break;
		case 76:
			pakName = "tortoise";
			break;
		case 77:
			pakName = "lurenjia";
			break;
		case 78:
			pakName = "mxtboss";
			break;
		case 79:
			pakName = "smithy";
			break;
		case 88:
			pakName = "minithief";
			break;
		case 89:
			pakName = "laodongyahat";
			break;
		case 90:
			pakName = "rustpot";
			break;
		case 100:
			pakName = "ladytalk";
			break;
		case 101:
			pakName = "lady";
			break;
		case 102:
			pakName = "yaguishan";
			break;
		case 103:
			pakName = "businessman";
			break;
		case 104:
			pakName = "stilts";
			break;
		case 106:
			pakName = "boom";
			break;
		case 107:
			pakName = "cacti1";
			break;
		case 108:
			pakName = "cacti2";
			break;
		case 120:
			pakName = "hero";
			break;
		case 121:
			pakName = "leadpush";
			break;
		case 122:
			pakName = "stiltshero";
			break;
		case 123:
			pakName = "heropan";
			break;
		default:
			break;
		}
		// Example: type 120 returns hero.sprite; type 6 has no case, keeps the empty name and
		// returns null, which the copyOrLoad methods then pass to load.
		if (pakName.length() > 0)
			return pakName + ".sprite";
		else
			return null;
	}

	/**
	 * Most listed types go to action 0, with these exceptions: -36 and -33 to 2, 0 and 1 to 4, 2
	 * and 5 to 3, 11, 23, 76, 77 and 101 to 1, 12 to 5, 68 to 3, and 73 to 2. checkStand mirrors
	 * every pair.
	 */
	public static void applyStand(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		// -61 and -59 share one case because both map to the deadman resources.
		case -61:
		case -59:
			cs.setStateFrame(0, index);
			break;
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(0, index);
			break;
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -3:
		case 88:
			cs.setStateFrame(0, index);
			break;
		case -42:
			cs.setStateFrame(0, index);
			break;
		case -40:
			cs.setStateFrame(0, index);
			break;
		case -36:
		case -33:
			cs.setStateFrame(2, index);
			break;
		case 0:
			cs.setStateFrame(4, index);
			break;
		case 1:
			cs.setStateFrame(4, index);
			break;
		case 2:
		// 2 and 5 load different files yet share a case here and in most methods; applyYelp and
		// checkRecover list 5 alone.
		case 5:
			cs.setStateFrame(3, index);
			break;
		case 3:
			cs.setStateFrame(0, index);
			break;
		case 4:
		case 105:
			cs.setStateFrame(0, index);
			break;
		case 7:
			cs.setStateFrame(0, index);
			break;
		case 9:
			cs.setStateFrame(0, index);
			break;
		case 10:
			cs.setStateFrame(0, index);
			break;
		case 11:
			cs.setStateFrame(1, index);
			break;
		case 12:
			// Type 12 reuses action 5 in applyYelp as well, so after either call both checkStand
			// and checkRecover report true for index 5.
			cs.setStateFrame(5, index);
			break;
		case 20:
			cs.setStateFrame(0, index);
			break;
		case 23:
			cs.setStateFrame(1, index);
			break;
		case 61:
			cs.setStateFrame(0, index);
			break;
		case 62:
			cs.setStateFrame(0, index);
			break;
		case 63:
			cs.setStateFrame(0, index);
			break;
		case 65:
			cs.setStateFrame(0, index);
			break;
		case 66:
			cs.setStateFrame(0, index);
			break;
		case 67:
			cs.setStateFrame(0, index);
			break;
		case 68:
			cs.setStateFrame(3, index);
			break;
		case 69:
			cs.setStateFrame(0, index);
			break;
		case 73:
			cs.setStateFrame(2, index);
			break;
		case 76:
			cs.setStateFrame(1, index);
			break;
		case 77:
			cs.setStateFrame(1, index);
			break;
		case 78:
		case 79:
			cs.setStateFrame(0, index);
			break;
		case 100:
			cs.setStateFrame(0, index);
			break;
		case 101:
			cs.setStateFrame(1, index);
			break;
		case 120:
			cs.setStateFrame(0, index);
			break;
		case 122:
			cs.setStateFrame(0, index);
			break;
		case 123:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true exactly for the pairs applyStand sets. Example: type 0 is true at index 4, type
	 * 12 at index 5, type 120 at index 0; unlisted types such as 64 always give false.
	 */
	public static boolean checkStand(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -61:
		case -59:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -3:
		case 88:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case -42:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case -40:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case -36:
		case -33:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 4:
		case 105:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 7:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 10:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 11:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 20:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 23:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 67:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 68:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 69:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 73:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 76:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 77:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 78:
		case 79:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 100:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 101:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 123:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -19 goes to action 0; applyAnchor to applyFang give -19 actions 0 to 5 in order, and
	 * checkNock to checkShield test them in the same order.
	 */
	public static void applyAnchor(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -19:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 7 gives true, the pair applyNudge sets.
	 */
	public static boolean checkAnchor(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -19 goes to action 1; checkOverturn tests this pair.
	 */
	public static void applyBeacon(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -19:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 9 gives true, matching applyPaddle; the -20 numbers 8 and 10 set by
	 * applyOar and applyQuiver have no check here.
	 */
	public static boolean checkBeacon(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 9) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -19 goes to action 2; checkPrime tests this pair.
	 */
	public static void applyCinder(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -19:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * -36 and -33 are true at index 0; none of the applyXxx methods sets these types to 0.
	 */
	public static boolean checkCinder(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -36:
		case -33:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -19 goes to action 3; checkQuell tests this pair.
	 */
	public static void applyDrift(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -19:
			cs.setStateFrame(3, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -34 at index 0 gives true; no applyXxx method here sets -34 to 0.
	 */
	public static boolean checkDrift(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -34:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -19 goes to action 4; checkReload tests this pair.
	 */
	public static void applyEmber(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -19:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -34 at index 1 gives true, the pair applySever sets.
	 */
	public static boolean checkEmber(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -34:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -19 goes to action 5; checkShield tests this pair.
	 */
	public static void applyFang(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -19:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -37 at index 0 gives true; the apply methods give -37 only actions 1 and 2.
	 */
	public static boolean checkFang(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -37:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 0; applyGust through applyQuiver give -20 the actions 0 to 10 in a
	 * row, and checkTilt tests this first one.
	 */
	public static void applyGust(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 66 at index 1 gives true, matching applyToll.
	 */
	public static boolean checkGust(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 66:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 1; checkUnfurl tests this pair.
	 */
	public static void applyHowl(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 66 at index 4 gives true, matching applyUmbra.
	 */
	public static boolean checkHowl(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 66:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 2; checkVolley tests this pair.
	 */
	public static void applyIris(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 66 at index 5 gives true, matching applyVeil.
	 */
	public static boolean checkIris(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 66:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 3; checkWave tests this pair.
	 */
	public static void applyJest(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(3, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 66 at index 12 gives true, matching applyScythe.
	 */
	public static boolean checkJest(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 66:
			if (cs.getIndex() == 12) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 4; checkAim tests this pair.
	 */
	public static void applyKeel(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 66 at index 13 gives true, matching applyYoke.
	 */
	public static boolean checkKeel(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 66:
			if (cs.getIndex() == 13) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 5; checkYank tests this pair.
	 */
	public static void applyLash(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for -44 and -41 at index 0 and for 67 at index 4, the three pairs applyBaseEntry sets.
	 */
	public static boolean checkLash(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -44:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case -41:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 67:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 6; checkZap tests this pair.
	 */
	public static void applyMist(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 67 at index 6 gives true, matching applyBlaze.
	 */
	public static boolean checkMist(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 67:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -20 goes to action 7; checkAnchor tests this pair.
	 */
	public static void applyNudge(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(7, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type -20 goes to action 8; no check method here tests -20 at 8.
	 */
	public static void applyOar(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(8, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type -20 goes to action 9; checkBeacon tests this pair.
	 */
	public static void applyPaddle(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(9, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type -20 goes to action 10, the last of its consecutive run; nothing here checks it.
	 */
	public static void applyQuiver(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -20:
			cs.setStateFrame(10, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type -43 goes to action 0 and -36 and -33 to action 1; no check method here tests either
	 * pair.
	 */
	public static void applyReap(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -43:
			cs.setStateFrame(0, index);
			break;
		case -36:
		case -33:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type -34 goes to action 1; checkEmber tests this pair.
	 */
	public static void applySever(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -34:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 66 goes to action 1; checkGust tests this pair.
	 */
	public static void applyToll(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 66:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 66 goes to action 4; checkHowl tests this pair.
	 */
	public static void applyUmbra(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 66:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 66 goes to action 5; checkIris tests this pair.
	 */
	public static void applyVeil(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 66:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 66 goes to action 10; no check method here tests 66 at 10.
	 */
	public static void applyWail(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 66:
			cs.setStateFrame(10, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 66 goes to action 12; checkJest tests this pair.
	 */
	public static void applyScythe(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 66:
			cs.setStateFrame(12, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 66 goes to action 13; checkKeel tests this pair.
	 */
	public static void applyYoke(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 66:
			cs.setStateFrame(13, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 66 goes to action 14; no check method here tests 66 at 14.
	 */
	public static void applyZenith(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 66:
			cs.setStateFrame(14, index);
			break;
		default:
			break;
		}
	}

	/**
	 * 4 and 105 go to action 5 and 122 to action 7; checkPounce tests both pairs.
	 */
	public static void applyAscend(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(5, index);
			break;
		case 122:
			cs.setStateFrame(7, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 123 at index 4 gives true; the apply methods give 123 only actions 0, 1, 2, 5 and
	 * 6.
	 */
	public static boolean checkAscend(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 123:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 4 and 105 go to action 6 and 122 to action 8; checkQuake tests both pairs.
	 */
	public static void applyBalance(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(6, index);
			break;
		case 122:
			cs.setStateFrame(8, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 123 at index 6 gives true, the pair applyKneel sets.
	 */
	public static boolean checkBalance(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 123:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 4 and 105 go to action 7 and 122 to action 9; checkRush tests both pairs.
	 */
	public static void applyCartwheel(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(7, index);
			break;
		case 122:
			cs.setStateFrame(9, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 123 at index 7 gives true; no applyXxx method here sets 123 to 7.
	 */
	public static boolean checkCartwheel(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 123:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Only 4 and 105 respond, going to action 8; 122 gets no call. checkTaunt tests this pair.
	 */
	public static void applyDescend(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(8, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -16 at index 0 gives true, the pair applyPrime sets.
	 */
	public static boolean checkDescend(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -16:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 4 and 105 go to action 9 and 122 to action 11; checkUproar tests both.
	 */
	public static void applyExtend(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(9, index);
			break;
		case 122:
			cs.setStateFrame(11, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -16 at index 1 gives true, matching applyQuell.
	 */
	public static boolean checkExtend(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -16:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 4 and 105 go to action 10 and 122 to action 12; checkVanish tests both.
	 */
	public static void applyFalter(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(10, index);
			break;
		case 122:
			cs.setStateFrame(12, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -17 at index 0 gives true, matching applyShield.
	 */
	public static boolean checkFalter(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -17:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Only 4 and 105 respond, going to action 11; checkWander tests this pair.
	 */
	public static void applyGather(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(11, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -17 at index 1 gives true, matching applyTilt.
	 */
	public static boolean checkGather(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -17:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 4, 105 and 122 all go to action 13, through two cases with the same number; checkCross tests
	 * these pairs.
	 */
	public static void applyHover(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(13, index);
			break;
		case 122:
			cs.setStateFrame(13, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -17 at index 2 gives true, matching applyUnfurl.
	 */
	public static boolean checkHover(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -17:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * 4, 105 and 122 all go to action 14; checkYawn tests these pairs.
	 */
	public static void applyInspect(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 4:
		case 105:
			cs.setStateFrame(14, index);
			break;
		case 122:
			cs.setStateFrame(14, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -17 at index 3 gives true, matching applyVolley.
	 */
	public static boolean checkInspect(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -17:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 123 goes to action 5; no check method here tests 123 at 5.
	 */
	public static void applyJab(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 123:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -18 at index 0 gives true, matching applyWave.
	 */
	public static boolean checkJab(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -18:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 123 goes to action 6; checkBalance tests this pair.
	 */
	public static void applyKneel(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 123:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -18 at index 1 gives true, matching applyAim.
	 */
	public static boolean checkKneel(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -18:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 to -53, -5, 89, 90 block goes to action 19 and the -52 to -46, -3, 88 block to
	 * action 3; no check method here tests either block at those numbers.
	 */
	public static void applyLeap(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(19, index);
			break;
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -3:
		case 88:
			cs.setStateFrame(3, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -18 at index 2 gives true, matching applyYank.
	 */
	public static boolean checkLeap(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -18:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types -15, -14 and -13 share action 0; applyMarch, applyNock and applyOverturn give them 0,
	 * 1 and 2, and no check method has a case for these types.
	 */
	public static void applyMarch(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -15:
		case -14:
		case -13:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -18 at index 3 gives true, matching applyZap.
	 */
	public static boolean checkMarch(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -18:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * -15, -14 and -13 go to action 1.
	 */
	public static void applyNock(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -15:
		case -14:
		case -13:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -19 at index 0 gives true, matching applyAnchor.
	 */
	public static boolean checkNock(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -19:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * -15, -14 and -13 go to action 2.
	 */
	public static void applyOverturn(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -15:
		case -14:
		case -13:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -19 at index 1 gives true, matching applyBeacon.
	 */
	public static boolean checkOverturn(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -19:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -16 goes to action 0; checkDescend tests this pair.
	 */
	public static void applyPrime(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -16:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -19 at index 2 gives true, matching applyCinder.
	 */
	public static boolean checkPrime(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -19:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -16 goes to action 1; checkExtend tests this pair.
	 */
	public static void applyQuell(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -16:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -19 at index 3 gives true, matching applyDrift.
	 */
	public static boolean checkQuell(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -19:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -16 goes to action 2; the checks with a -16 case test only 0 and 1.
	 */
	public static void applyReload(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -16:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -19 at index 4 gives true, matching applyEmber.
	 */
	public static boolean checkReload(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -19:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -17 goes to action 0; applyShield to applyVolley give -17 the actions 0 to 3, checked
	 * by checkFalter to checkInspect.
	 */
	public static void applyShield(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -17:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -19 at index 5 gives true, matching applyFang.
	 */
	public static boolean checkShield(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -19:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -17 goes to action 1; checkGather tests this pair.
	 */
	public static void applyTilt(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -17:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 0 gives true, matching applyGust; checkTilt to checkZap test -20 at 0
	 * to 6 in order.
	 */
	public static boolean checkTilt(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -17 goes to action 2; checkHover tests this pair.
	 */
	public static void applyUnfurl(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -17:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 1 gives true, matching applyHowl.
	 */
	public static boolean checkUnfurl(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -17 goes to action 3; checkInspect tests this pair.
	 */
	public static void applyVolley(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -17:
			cs.setStateFrame(3, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 2 gives true, matching applyIris.
	 */
	public static boolean checkVolley(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -18 goes to action 0; applyWave to applyZap give -18 the actions 0 to 3, checked by
	 * checkJab to checkMarch.
	 */
	public static void applyWave(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -18:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 3 gives true, matching applyJest.
	 */
	public static boolean checkWave(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -18 goes to action 1; checkKneel tests this pair.
	 */
	public static void applyAim(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -18:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 4 gives true, matching applyKeel.
	 */
	public static boolean checkAim(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -18 goes to action 2; checkLeap tests this pair.
	 */
	public static void applyYank(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -18:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 5 gives true, matching applyLash.
	 */
	public static boolean checkYank(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -18 goes to action 3; checkMarch tests this pair.
	 */
	public static void applyZap(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -18:
			cs.setStateFrame(3, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type -20 at index 6 gives true, matching applyMist.
	 */
	public static boolean checkZap(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -20:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Same copy-or-load steps as copyOrLoadUnit, producing a SpriteConfig: a null or empty list or
	 * a missing type triggers load with the file names and defaultState for id, otherwise the
	 * first same-typed entry is copied and given variant index, applyState(index) and visibility
	 * flag == 1.
	 */
	public static SpriteConfig copyOrLoadBoss(byte id, byte index, byte flag,
			ArrayList loaded) {
		SpriteConfig cs = new SpriteConfig();
		if (null == loaded || loaded.size() == 0) {
			cs.load(UnitTable.spriteFileName(id), UnitTable.pngFileName(id), id,
					index, UnitTable.defaultState(id), flag);
		} else {
			boolean finded = false;
			for (short i = 0; i < loaded.size(); i++) {
				// Every element must be a SpriteConfig or null, otherwise this cast throws
				// ClassCastException.
				SpriteConfig item = (SpriteConfig) loaded.get(i);
				if (item != null && item.type == id) {
					finded = true;
					cs.copyFrom(item);
					cs.variant = index;
					cs.applyState(index);
					// As in copyOrLoadUnit, only flag 1 shows the copy; any other value hides it.
					cs.setVisible(flag == 1);
					break;
				}
			}

			if (!finded) {
				cs.load(UnitTable.spriteFileName(id), UnitTable.pngFileName(id),
						id, index, UnitTable.defaultState(id), flag);
			}
		}

		return cs;
	}

	/**
	 * Maps a type to its base resource name plus ".png", or null for a type with no case. It lists
	 * every type spriteFileName does with the same names, plus -24, -23, -22, 31, 81 to 87 and 91.
	 */
	static String pngFileName(byte type) {
		// Empty start value is what signals an unknown type to the length test below.
		String pakName = "";
		switch (type) {
		case -66:
			pakName = "parry";
			break;
		case -65:
			pakName = "zhuantou";
			break;
		case -63:
			pakName = "xiaoshandian";
			break;
		case -62:
			pakName = "dashandian";
			break;
		case -61:
		case -59:
			pakName = "deadman";
			break;
		case -58:
			pakName = "vikinghat";
			break;
		case -57:
			pakName = "warninghat";
			break;
		case -56:
			pakName = "treasure";
			break;
		case -55:
			pakName = "xisihat";
			break;
		case -54:
			pakName = "gentleman";
			break;
		case -53:
			pakName = "cavalier";
			break;
		case -52:
			pakName = "naughtybaby";
			break;
		case -51:
			pakName = "eatbaby";
			break;
		case -50:
			pakName = "batbaby";
			break;
		case -49:
			pakName = "fruiterbaby";
			break;
		case -48:
			pakName = "hatbaby";
			break;
		case -47:
			pakName = "stonebaby";
			break;
		case -46:
			pakName = "peasbaby";
			break;
		case -45:
			pakName = "xiehuo";
			break;
		case -44:
			pakName = "aerolite";
			break;
		case -43:
			pakName = "claw";
			break;
		case -42:
			pakName = "corpsechick";
			break;
		case -41:
			pakName = "net";
			break;
		case -40:
			pakName = "crow";
			break;
		case -39:
			pakName = "stab";
			break;
		case -38:
		case -30:
		case -29:
			pakName = "huo8";
			break;
		case -37:
			pakName = "arm";
			break;
		case -36:
			pakName = "corpsefemale";
			break;
		case -35:
			pakName = "downlimbmale";
			break;
		case -34:
			pakName = "uplimbmale";
			break;
		case -33:
			pakName = "corpsemale";
			break;
		case -32:
			pakName = "wave2";
			break;
		case -31:
			pakName = "boatwater";
			break;
		case -28:
			pakName = "spout";
			break;
		case -27:
			pakName = "bigspray";
			break;
		case -26:
			pakName = "smallspray";
			break;
		case -25:
			pakName = "shellboom";
			break;
		case -24:
			// -24, -23 and -22 appear only in this table, so spriteFileName returns null for them
			// while this returns a name.
			pakName = "arrow";
			break;
		case -23:
			pakName = "paodang";
			break;
		case -22:
			pakName = "brick";
			break;
		case -21:
			pakName = "wave1";
			break;
		case -20:
			pakName = "boatduck";
			break;
		case -19:
			pakName = "lixiaoe";
			break;
		case -18:
			pakName = "arrows";
			break;
		case -17:
			pakName = "baffle";
			break;
		case -16:
			pakName = "cannon";
			break;
		case -15:
			pakName = "slipway";
			break;
		case -14:
			pakName = "ship";
			break;
		case -13:
			pakName = "sail";
			break;
		case -12:
			pakName = "wuguihuashui";
			break;
		case -11:
			pakName = "sword2";
			break;
		case -10:
			pakName = "toukui2";
			break;
		case -9:
			pakName = "card";
			break;
		case -8:
		case 13:
			pakName = "mutong";
			break;
		case -7:
		case -6:
			pakName = "huo9";
			break;
		case -5:
			pakName = "flyhat";
			break;
		case -4:
			pakName = "sword";
			break;
		case -3:
			pakName = "pettwo";
			break;
		case -2:
			pakName = "nailback";
			break;
		case -1:
			pakName = "modaoshi";
			break;
		case 0:
			pakName = "caidaoya";
			break;
		case 1:
			pakName = "laodongya";
			break;
		case 2:
			pakName = "slingduck";
			break;
		case 3:
			pakName = "tufei2";
			break;
		case 4:
		case 105:
			pakName = "stiltsduck";
			break;
		case 5:
			pakName = "fighter";
			break;
		case 7:
			pakName = "ghostknight";
			break;
		case 9:
			pakName = "feiji";
			break;
		case 10:
			pakName = "chick";
			break;
		case 11:
			pakName = "frog";
			break;
		case 12:
			pakName = "thief";
			break;
		case 14:
			pakName = "shaohuoguo";
			break;
		case 20:
			pakName = "cagechick";
			break;
		case 22:
			pakName = "viewer";
			break;
		case 23:
			pakName = "rooters";
			break;
		case 24:
			pakName = "ball";
			break;
		case 25:
			pakName = "brinjaul";
			break;
		case 26:
			pakName = "chair";
			break;
		case 27:
			pakName = "lump";
			break;
		case 28:
			pakName = "worm";
			break;
		case 29:
			pakName = "clock";
			break;
		case 31:
			// Type 31 is also listed only here, not in spriteFileName.
			pakName = "stone";
			break;
		case 32:
			pakName = "egg";
			break;
		case 40:
			pakName = "cage";
			break;
		case 41:
			pakName = "jiaoxue";
			break;
		case 43:
			pakName = "yumao";
			break;
		case 44:
			pakName = "smoke";
			break;
		case 51:
			pakName = "flystar";
			break;
		case 52:
			pakName = "mocayan";
			break;
		case 53:
			pakName = "yan2";
			break;
		case 54:
			pakName = "xiaoxin";
			break;
		case 55:
			pakName = "toukui";
			break;
		case 57:
			pakName = "dialogbox";
			break;
		case 60:
			pakName = "duck";
			break;
		case 61:
			pakName = "butcher1";
			break;
		case 62:
			pakName = "dabenshou";
			break;
		case 63:
			pakName = "bulusili";
			break;
		case 64:
			pakName = "painter";
			break;
		case 65:
			pakName = "hillking";
			break;
		case 66:
			pakName = "death";
			break;
		case 67:
			pakName = "feiwude";
			break;
		case 68:
			pakName = "incubus";
			break;
		case 69:
			pakName = "paintertalk";
			break;
		case 72:
			pakName = "laotou1";
			break;
		case 73:
			pakName = "nabandeng";
			break;
		case 74:
			pakName = "oldman";
			break;
		case 76:
			pakName = "tortoise";
			break;
		case 77:
			pakName = "lurenjia";
			break;
		case 78:
			pakName = "mxtboss";
			break;
		case 79:
			pakName = "smithy";
			break;
		case 81:
			// Types 81 to 87, like 91 below, have image names here but no sprite name in
			// spriteFileName.
			pakName = "bean";
			break;
		case 82:
			pakName = "greenapple";
			break;
		case 83:
			pakName = "redapple";
			break;
		case 84:
			pakName = "apple";
			break;
		case 85:
			pakName = "bread";
			break;
		case 86:
			pakName = "cherry";
			break;
		case 87:
			pakName = "grape";
			break;
		case 88:
			pakName = "minithief";
			break;
		case 89:
			pakName = "laodongyahat";
			break;
		case 90:
			pakName = "rustpot";
			break;
		case 91:
			pakName = "noodles";
			break;
		case 100:
			pakName = "ladytalk";
			break;
		case 101:
			pakName = "lady";
			break;
		case 102:
			pakName = "yaguishan";
			break;
		case 103:
			pakName = "businessman";
			break;
		case 104:
			pakName = "stilts";
			break;
		case 106:
			pakName = "boom";
			break;
		case 107:
			pakName = "cacti1";
			break;
		case 108:
			pakName = "cacti2";
			break;
		case 120:
			pakName = "hero";
			break;
		case 121:
			pakName = "leadpush";
			break;
		case 122:
			pakName = "stiltshero";
			break;
		case 123:
			pakName = "heropan";
			break;
		default:
			break;
		}
		
		// Example: type 84 returns apple.png while spriteFileName(84) returns null; type 6 returns
		// null from both.
		if( pakName.length() > 0 ) {
			return pakName + ".png";
		}
		
		return null;
	}

	/**
	 * Numbers vary by type: for example -61 and -59 go to 2, 0 and 1 to 8, 4 and 105 to 15, and 63
	 * to 11. checkBounce mirrors every pair; type 61 uses action 8 here and in applyQuit, so
	 * checkBounce and checkAura agree on that sprite.
	 */
	public static void applyBounce(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -61:
		case -59:
			cs.setStateFrame(2, index);
			break;
		case -44:
			cs.setStateFrame(1, index);
			break;
		case -43:
			cs.setStateFrame(5, index);
			break;
		case -42:
			cs.setStateFrame(2, index);
			break;
		case -37:
			cs.setStateFrame(2, index);
			break;
		case -36:
		case -33:
			cs.setStateFrame(5, index);
			break;
		case -35:
			cs.setStateFrame(1, index);
			break;
		case -34:
			cs.setStateFrame(4, index);
			break;
		case 0:
			cs.setStateFrame(8, index);
			break;
		case 1:
			cs.setStateFrame(8, index);
			break;
		case 2:
		case 5:
			cs.setStateFrame(6, index);
			break;
		case 3:
			cs.setStateFrame(7, index);
			break;
		case 4:
		case 105:
			cs.setStateFrame(15, index);
			break;
		case 7:
			cs.setStateFrame(3, index);
			break;
		case 9:
			cs.setStateFrame(7, index);
			break;
		case 11:
			cs.setStateFrame(4, index);
			break;
		case 12:
			cs.setStateFrame(6, index);
			break;
		case 61:
			cs.setStateFrame(8, index);
			break;
		case 62:
			cs.setStateFrame(7, index);
			break;
		case 63:
			cs.setStateFrame(11, index);
			break;
		case 65:
			cs.setStateFrame(8, index);
			break;
		case 67:
			cs.setStateFrame(7, index);
			break;
		case 68:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyBounce sets. Example: a type 4 or 105 sprite is true at
	 * index 15, a type 63 sprite at 11; type 10 has no case and always gives false.
	 */
	public static boolean checkBounce(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -61:
		case -59:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case -44:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case -43:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case -42:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case -37:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case -36:
		case -33:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case -35:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case -34:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 4:
		case 105:
			if (cs.getIndex() == 15) {
				ret = true;
			}
			break;
		case 7:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 11:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 11) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 67:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 68:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * -44 and -41 go to action 0 and 67 to action 4; checkLash tests exactly these pairs.
	 */
	public static void applyBaseEntry(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -44:
			cs.setStateFrame(0, index);
			break;
		case -41:
			cs.setStateFrame(0, index);
			break;
		case 67:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 67 goes to action 6; checkMist tests this pair.
	 */
	public static void applyBlaze(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 67:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns 1 for every listed type and 0 for all others, including types with no file names.
	 * Only the load paths of the copyOrLoad methods use it; copies skip it. Example: type 120
	 * gives 1, type 2 gives 0.
	 */
	static byte defaultState(byte type) {
		boolean ret = false;

		switch (type) {
		case -66:
		case -65:
		case -63:
		case -62:
		case -61:
		case -59:
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -52:
		case -51:
		case -50:
		case -49:
		case -48:
		case -47:
		case -46:
		case -45:
		case -32:
		case -21:
		case -12:
		case -11:
		case -10:
		case -8:
		// -8 and 13 sit out of numeric order because they always share a case; the order of case
		// labels doesn't change the result.
		case 13:
		case -5:
		case -4:
		case -3:
		case 0:
		case 1:
		case 12:
		case 14:
		case 20:
		case 32:
		case 41:
		case 43:
		case 44:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 61:
		case 78:
		case 88:
		case 89:
		case 90:
		case 106:
		case 120:
		case 121:
		case 122:
		case 123:
			ret = true;
			break;
		default:
			break;
		}

		// The boolean is turned into the byte 1 or 0 that load takes as its state argument.
		return ret ? (byte) 1 : (byte) 0;
	}

	/**
	 * Type -43 goes to action 6; no check method here tests -43 at 6, and checkCharge follows
	 * applyEscape instead.
	 */
	public static void applyCharge(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -43:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyEscape sets. Example: type 66 is true at index 6, type 9 at
	 * 3, type 32 at 0, and the nine-type -58 block at 6.
	 */
	public static boolean checkCharge(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case -43:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case -41:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case -36:
		case -33:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case -34:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 7:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 11:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 20:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 32:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 64:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 67:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 68:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 101:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type -43 goes to action 7; no check method here tests -43 at 7.
	 */
	public static void applyDash(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -43:
			cs.setStateFrame(7, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 63 at index 15 gives true, the pair applyFury sets.
	 */
	public static boolean checkDash(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 63:
			if (cs.getIndex() == 15) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Sets a per-type action for a wide set of types, for example 6 for the -58 to -53, -5, 89, 90
	 * block and 120, 4 for -36 and -33, 0 for 32, 3 for 9, 11, 20, 63, 64 and 101. checkCharge
	 * tests exactly these pairs.
	 */
	public static void applyEscape(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(6, index);
			break;
		case -43:
			cs.setStateFrame(2, index);
			break;
		case -41:
			cs.setStateFrame(1, index);
			break;
		case -36:
		case -33:
			cs.setStateFrame(4, index);
			break;
		case -34:
			cs.setStateFrame(3, index);
			break;
		case 0:
			cs.setStateFrame(2, index);
			break;
		case 1:
			cs.setStateFrame(2, index);
			break;
		case 2:
		case 5:
			cs.setStateFrame(2, index);
			break;
		case 3:
			cs.setStateFrame(2, index);
			break;
		case 7:
			cs.setStateFrame(2, index);
			break;
		case 9:
			cs.setStateFrame(3, index);
			break;
		case 11:
			cs.setStateFrame(3, index);
			break;
		case 12:
			cs.setStateFrame(2, index);
			break;
		case 20:
			cs.setStateFrame(3, index);
			break;
		case 32:
			cs.setStateFrame(0, index);
			break;
		case 61:
			cs.setStateFrame(2, index);
			break;
		case 62:
			cs.setStateFrame(2, index);
			break;
		case 63:
			cs.setStateFrame(3, index);
			break;
		case 64:
			cs.setStateFrame(3, index);
			break;
		case 65:
			cs.setStateFrame(2, index);
			break;
		case 66:
			cs.setStateFrame(6, index);
			break;
		case 67:
			cs.setStateFrame(2, index);
			break;
		case 68:
			cs.setStateFrame(2, index);
			break;
		case 101:
			cs.setStateFrame(3, index);
			break;
		case 120:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyGrab sets. Example: type 61 is true at 6, type 67 at 5,
	 * types 2 and 5 at 7.
	 */
	public static boolean checkEscape(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case -43:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case -41:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 20:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 32:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 67:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 63 goes to action 15; checkDash tests this pair.
	 */
	public static void applyFury(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 63:
			cs.setStateFrame(15, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for 3 at 8, 63 at 13, 65 at 4 and 66 at 8, the pairs applyHurt sets.
	 */
	public static boolean checkFury(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 3:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 13) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Per-type actions such as 7 for the -58 block, 2 and 5, 66 and 120, 3 for -43, 0, 1, 3 and
	 * 65, and 4 for 9, 20 and 63; checkEscape mirrors them.
	 */
	public static void applyGrab(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(7, index);
			break;
		case -43:
			cs.setStateFrame(3, index);
			break;
		case -41:
			cs.setStateFrame(2, index);
			break;
		case 0:
			cs.setStateFrame(3, index);
			break;
		case 1:
			cs.setStateFrame(3, index);
			break;
		case 2:
		case 5:
			cs.setStateFrame(7, index);
			break;
		case 3:
			cs.setStateFrame(3, index);
			break;
		case 9:
			cs.setStateFrame(4, index);
			break;
		case 20:
			cs.setStateFrame(4, index);
			break;
		case 32:
			cs.setStateFrame(1, index);
			break;
		case 61:
			cs.setStateFrame(6, index);
			break;
		case 63:
			cs.setStateFrame(4, index);
			break;
		case 65:
			cs.setStateFrame(3, index);
			break;
		case 66:
			cs.setStateFrame(7, index);
			break;
		case 67:
			cs.setStateFrame(5, index);
			break;
		case 120:
			cs.setStateFrame(7, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for 63 at 14 and 65 at 5, the pairs applyIdle sets.
	 */
	public static boolean checkGrab(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 63:
			if (cs.getIndex() == 14) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Types 3, 63, 65 and 66 go to actions 8, 13, 4 and 8; checkFury tests these pairs.
	 */
	public static void applyHurt(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 3:
			cs.setStateFrame(8, index);
			break;
		case 63:
			cs.setStateFrame(13, index);
			break;
		case 65:
			cs.setStateFrame(4, index);
			break;
		case 66:
			cs.setStateFrame(8, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 63 at index 17 gives true, matching applyJump.
	 */
	public static boolean checkHurt(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 63:
			if (cs.getIndex() == 17) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 63 goes to action 14 and 65 to action 5; checkGrab tests both.
	 */
	public static void applyIdle(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 63:
			cs.setStateFrame(14, index);
			break;
		case 65:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyKnock sets, for example the -58 block and 120 at 8, -43 at
	 * 4, 9 and 63 at 5, 32 at 2, 66 at 9.
	 */
	public static boolean checkIdle(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case -43:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 32:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 9) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 63 goes to action 17; checkHurt tests this pair.
	 */
	public static void applyJump(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 63:
			cs.setStateFrame(17, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for 32 at index 3 and 63 at index 6, the pairs applyLoot sets.
	 */
	public static boolean checkJump(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 32:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Sets 8 for the -58 block and 120, 4 for -43, 5 for 9 and 63, 2 for 32 and 9 for 66;
	 * checkIdle mirrors these.
	 */
	public static void applyKnock(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(8, index);
			break;
		case -43:
			cs.setStateFrame(4, index);
			break;
		case 9:
			cs.setStateFrame(5, index);
			break;
		case 32:
			cs.setStateFrame(2, index);
			break;
		case 63:
			cs.setStateFrame(5, index);
			break;
		case 66:
			cs.setStateFrame(9, index);
			break;
		case 120:
			cs.setStateFrame(8, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 63 at index 16 gives true; no applyXxx method in this class sets 63 to 16.
	 */
	public static boolean checkKnock(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 63:
			if (cs.getIndex() == 16) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Type 32 goes to action 3 and 63 to action 6; checkJump tests both pairs.
	 */
	public static void applyLoot(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 32:
			cs.setStateFrame(3, index);
			break;
		case 63:
			cs.setStateFrame(6, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyPose sets. Type 9 is true at 6, which applyQuit also sets
	 * for 9, so after either call both checkLoot and checkAura return true; type 12 behaves the
	 * same at 0.
	 */
	public static boolean checkLoot(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -61:
		case -59:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 13) {
				ret = true;
			}
			break;
		case -47:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 4:
		case 105:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 11) {
				ret = true;
			}
			break;
		case 67:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 68:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 13) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 123:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block and 120 go to action 9 and 63 to action 7; no check method here tests any of
	 * these pairs.
	 */
	public static void applyAura(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(9, index);
			break;
		case 63:
			cs.setStateFrame(7, index);
			break;
		case 120:
			cs.setStateFrame(9, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyQuit sets. Example: 4 and 105 at 3, 122 at 4, 61 at 8, the
	 * -58 block and 120 at 14.
	 */
	public static boolean checkAura(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 14) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 4:
		case 105:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 10:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 11:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 9) {
				ret = true;
			}
			break;
		case 101:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 14) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block and 120 go to action 10; nothing here checks these pairs.
	 */
	public static void applyNova(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(10, index);
			break;
		case 120:
			cs.setStateFrame(10, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyRecover sets. Example: 4 and 105 at 12, 122 at 5, 0 and 1 at
	 * 9, the -58 block and 120 at 15.
	 */
	public static boolean checkNova(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 15) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 9) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 9) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 4:
		case 105:
			if (cs.getIndex() == 12) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 10:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 12) {
				ret = true;
			}
			break;
		case 101:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 15) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block and 120 go to action 11; nothing here checks these pairs.
	 */
	public static void applyOpen(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(11, index);
			break;
		case 120:
			cs.setStateFrame(11, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for the -58 block and 120 at 2 and for 24 and 29 at 0, the pairs applySlide sets.
	 */
	public static boolean checkOpen(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 24:
		case 29:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Per-type actions, for example 1 for -61 and -59, 13 for the -58 block and 120, 0 for 0, 1,
	 * 2, 5 and 12, 2 for 4, 105 and 123; checkLoot tests exactly these pairs.
	 */
	public static void applyPose(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -61:
		case -59:
			cs.setStateFrame(1, index);
			break;
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(13, index);
			break;
		case -47:
			cs.setStateFrame(5, index);
			break;
		case 0:
			cs.setStateFrame(0, index);
			break;
		case 1:
			cs.setStateFrame(0, index);
			break;
		case 2:
		case 5:
			cs.setStateFrame(0, index);
			break;
		case 3:
			cs.setStateFrame(4, index);
			break;
		case 4:
		case 105:
			cs.setStateFrame(2, index);
			break;
		case 9:
			cs.setStateFrame(6, index);
			break;
		case 12:
			cs.setStateFrame(0, index);
			break;
		case 61:
			cs.setStateFrame(3, index);
			break;
		case 62:
			cs.setStateFrame(4, index);
			break;
		case 63:
			cs.setStateFrame(8, index);
			break;
		case 65:
			cs.setStateFrame(7, index);
			break;
		case 66:
			cs.setStateFrame(11, index);
			break;
		case 67:
			cs.setStateFrame(3, index);
			break;
		case 68:
			cs.setStateFrame(5, index);
			break;
		case 120:
			cs.setStateFrame(13, index);
			break;
		case 122:
			cs.setStateFrame(3, index);
			break;
		case 123:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for the -58 block and 120 at 3 and for 24 and 29 at 1, the pairs applyTurn sets.
	 */
	public static boolean checkPose(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 24:
		case 29:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Per-type actions, for example 14 for the -58 block and 120, 1 for 0, 1, 2 and 5, 3 for 4 and
	 * 105, 4 for 101 and 122; checkAura tests exactly these pairs.
	 */
	public static void applyQuit(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(14, index);
			break;
		case 0:
			cs.setStateFrame(1, index);
			break;
		case 1:
			cs.setStateFrame(1, index);
			break;
		case 2:
		case 5:
			cs.setStateFrame(1, index);
			break;
		case 3:
			cs.setStateFrame(5, index);
			break;
		case 4:
		case 105:
			cs.setStateFrame(3, index);
			break;
		case 9:
			cs.setStateFrame(6, index);
			break;
		case 10:
			cs.setStateFrame(5, index);
			break;
		case 11:
			cs.setStateFrame(2, index);
			break;
		case 12:
			cs.setStateFrame(0, index);
			break;
		case 61:
			cs.setStateFrame(8, index);
			break;
		case 62:
			cs.setStateFrame(5, index);
			break;
		case 63:
			cs.setStateFrame(9, index);
			break;
		case 101:
			cs.setStateFrame(4, index);
			break;
		case 120:
			cs.setStateFrame(14, index);
			break;
		case 122:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyUpset sets: the -58 block, -47, -41 and 120 at 4, 24 and 29
	 * at 2, 66 at 3.
	 */
	public static boolean checkQuit(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case -47:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case -41:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 24:
		case 29:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Per-type actions, for example 15 for the -58 block and 120, 9 for 0 and 1, 5 for 2, 5 and
	 * 122, 12 for 4, 105 and 63; checkNova mirrors them.
	 */
	public static void applyRecover(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(15, index);
			break;
		case 0:
			cs.setStateFrame(9, index);
			break;
		case 1:
			cs.setStateFrame(9, index);
			break;
		case 2:
		case 5:
			cs.setStateFrame(5, index);
			break;
		case 3:
			cs.setStateFrame(6, index);
			break;
		case 4:
		case 105:
			cs.setStateFrame(12, index);
			break;
		case 9:
			cs.setStateFrame(8, index);
			break;
		case 10:
			cs.setStateFrame(6, index);
			break;
		case 12:
			cs.setStateFrame(7, index);
			break;
		case 62:
			cs.setStateFrame(6, index);
			break;
		case 63:
			cs.setStateFrame(12, index);
			break;
		case 101:
			cs.setStateFrame(5, index);
			break;
		case 120:
			cs.setStateFrame(15, index);
			break;
		case 122:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyYelp sets. Example: 122 at 2, 76 at 2, 65 at 6, 12 at 5
	 * (which applyStand also sets for 12, so checkStand agrees).
	 */
	public static boolean checkRecover(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -43:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		// Type 5 stands alone here, unlike most methods, because applyYelp gives 5 action 8 and
		// type 2 no call.
		case 5:
			if (cs.getIndex() == 8) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 10:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 11:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 20:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 23:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 64:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 68:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 74:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 76:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 101:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block and 120 go to action 2 and 24 and 29 to action 0; checkOpen tests these pairs.
	 */
	public static void applySlide(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(2, index);
			break;
		case 24:
		case 29:
			cs.setStateFrame(0, index);
			break;
		case 120:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyExhale sets, for example 63 at 18, 68 at 4, 23 and 76 at 0.
	 */
	public static boolean checkSlide(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 0:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 6) {
				ret = true;
			}
			break;
		case 10:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 20:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 23:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 18) {
				ret = true;
			}
			break;
		case 68:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 76:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block and 120 go to action 3 and 24 and 29 to action 1; checkPose tests these pairs.
	 */
	public static void applyTurn(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(3, index);
			break;
		case 24:
		case 29:
			cs.setStateFrame(1, index);
			break;
		case 120:
			cs.setStateFrame(3, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly for the pairs applyWalk sets. Example: types 0 and 1 at 7, 2 and 5 at 4, 11 and
	 * 20 at 5, 73, 74 and 77 at 0, most others at 1 or 2.
	 */
	public static boolean checkWalk(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case -42:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case -37:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case -36:
		case -33:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case -35:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case -34:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 0:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 1:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		case 2:
		case 5:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 3:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 4:
		case 105:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 7:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 9:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 10:
			if (cs.getIndex() == 3) {
				ret = true;
			}
			break;
		case 11:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 20:
			if (cs.getIndex() == 5) {
				ret = true;
			}
			break;
		case 61:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 62:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 63:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 64:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 65:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 66:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 67:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 73:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 74:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 77:
			if (cs.getIndex() == 0) {
				ret = true;
			}
			break;
		case 101:
			if (cs.getIndex() == 2) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 122:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		case 123:
			if (cs.getIndex() == 1) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block, -47, -41 and 120 go to action 4, 24 and 29 to 2, and 66 to 3; checkQuit tests
	 * exactly these pairs.
	 */
	public static void applyUpset(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(4, index);
			break;
		case -47:
			cs.setStateFrame(4, index);
			break;
		case -41:
			cs.setStateFrame(4, index);
			break;
		case 24:
		case 29:
			cs.setStateFrame(2, index);
			break;
		case 66:
			cs.setStateFrame(3, index);
			break;
		case 120:
			cs.setStateFrame(4, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for the -58 block and 120 at index 16, the pairs applyZeal sets.
	 */
	public static boolean checkUpset(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 16) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 16) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block and 120 go to action 5; no check method here tests these pairs at 5.
	 */
	public static void applyVictory(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(5, index);
			break;
		case 120:
			cs.setStateFrame(5, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for the -58 block and 120 at index 12, the pairs applyHat sets.
	 */
	public static boolean checkVictory(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 12) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 12) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Per-type actions, for example 1 for -43, 9, 10, 20, 68 and 74, 5 for 0, 1 and 12, 2 for 23,
	 * 63, 76 and 122; checkRecover tests exactly these pairs.
	 */
	public static void applyYelp(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -43:
			cs.setStateFrame(1, index);
			break;
		case 0:
			cs.setStateFrame(5, index);
			break;
		case 1:
			cs.setStateFrame(5, index);
			break;
		// Only type 5 is listed, so a type 2 sprite gets no call here even though 2 and 5 share
		// cases elsewhere.
		case 5:
			cs.setStateFrame(8, index);
			break;
		case 9:
			cs.setStateFrame(1, index);
			break;
		case 10:
			cs.setStateFrame(1, index);
			break;
		case 11:
			cs.setStateFrame(0, index);
			break;
		case 12:
			cs.setStateFrame(5, index);
			break;
		case 20:
			cs.setStateFrame(1, index);
			break;
		case 23:
			cs.setStateFrame(2, index);
			break;
		case 61:
			cs.setStateFrame(4, index);
			break;
		case 62:
			cs.setStateFrame(3, index);
			break;
		case 63:
			cs.setStateFrame(2, index);
			break;
		case 64:
			cs.setStateFrame(4, index);
			break;
		case 65:
			cs.setStateFrame(6, index);
			break;
		case 68:
			cs.setStateFrame(1, index);
			break;
		case 74:
			cs.setStateFrame(1, index);
			break;
		case 76:
			cs.setStateFrame(2, index);
			break;
		case 101:
			cs.setStateFrame(6, index);
			break;
		case 122:
			cs.setStateFrame(2, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for types 10 and 12 at index 4, the pairs applyYield sets; type 63 from applyYield has
	 * no case here.
	 */
	public static boolean checkTurn(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 10:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		case 12:
			if (cs.getIndex() == 4) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Per-type actions such as 6 for 0 and 1, 2 for 10 and 20, 3 for 12, 0 for 23 and 76, 18 for
	 * 63, 4 for 68; checkSlide mirrors them.
	 */
	public static void applyExhale(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case 0:
			cs.setStateFrame(6, index);
			break;
		case 1:
			cs.setStateFrame(6, index);
			break;
		case 10:
			cs.setStateFrame(2, index);
			break;
		case 12:
			cs.setStateFrame(3, index);
			break;
		case 20:
			cs.setStateFrame(2, index);
			break;
		case 23:
			cs.setStateFrame(0, index);
			break;
		case 63:
			cs.setStateFrame(18, index);
			break;
		case 68:
			cs.setStateFrame(4, index);
			break;
		case 76:
			cs.setStateFrame(0, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 120 at index 18 gives true, the pair applyCrest sets.
	 */
	public static boolean checkExhale(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 120:
			if (cs.getIndex() == 18) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Per-type actions matching checkWalk case for case, for example 1 for the -58 block, 3 for
	 * -36 and -33, 7 for 0 and 1, 4 for 2 and 5, 0 for 73, 74 and 77.
	 */
	public static void applyWalk(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(1, index);
			break;
		case -42:
			cs.setStateFrame(1, index);
			break;
		case -37:
			cs.setStateFrame(1, index);
			break;
		case -36:
		case -33:
			cs.setStateFrame(3, index);
			break;
		case -35:
			cs.setStateFrame(0, index);
			break;
		case -34:
			cs.setStateFrame(2, index);
			break;
		case 0:
			cs.setStateFrame(7, index);
			break;
		case 1:
			cs.setStateFrame(7, index);
			break;
		case 2:
		case 5:
			cs.setStateFrame(4, index);
			break;
		case 3:
			cs.setStateFrame(1, index);
			break;
		case 4:
		case 105:
			cs.setStateFrame(1, index);
			break;
		case 7:
			cs.setStateFrame(1, index);
			break;
		case 9:
			cs.setStateFrame(2, index);
			break;
		case 10:
			cs.setStateFrame(3, index);
			break;
		case 11:
			cs.setStateFrame(5, index);
			break;
		case 12:
			cs.setStateFrame(1, index);
			break;
		case 20:
			cs.setStateFrame(5, index);
			break;
		case 61:
			cs.setStateFrame(1, index);
			break;
		case 62:
			cs.setStateFrame(1, index);
			break;
		case 63:
			cs.setStateFrame(1, index);
			break;
		case 64:
			cs.setStateFrame(2, index);
			break;
		case 65:
			cs.setStateFrame(1, index);
			break;
		case 66:
			cs.setStateFrame(2, index);
			break;
		case 67:
			cs.setStateFrame(1, index);
			break;
		case 73:
			cs.setStateFrame(0, index);
			break;
		case 74:
			cs.setStateFrame(0, index);
			break;
		case 77:
			cs.setStateFrame(0, index);
			break;
		case 101:
			cs.setStateFrame(2, index);
			break;
		case 120:
			cs.setStateFrame(1, index);
			break;
		case 122:
			cs.setStateFrame(1, index);
			break;
		case 123:
			cs.setStateFrame(1, index);
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 61 at index 7 gives true, the pair applyEcho sets.
	 */
	public static boolean checkYelp(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case 61:
			if (cs.getIndex() == 7) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * The -58 block and 120 go to action 16; checkUpset tests these pairs.
	 */
	public static void applyZeal(UnitSprite cs, byte index) {
		if (cs == null)
			return;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			cs.setStateFrame(16, index);
			break;
		case 120:
			cs.setStateFrame(16, index);
			break;
		default:
			break;
		}
	}

	/**
	 * True for the -58 block and 120 at index 17, the pairs applyFlight sets.
	 */
	public static boolean checkZeal(UnitSprite cs) {
		boolean ret = false;

		if (cs == null)
			return ret;

		switch (cs.type) {
		case -58:
		case -57:
		case -56:
		case -55:
		case -54:
		case -53:
		case -5:
		case 89:
		case 90:
			if (cs.getIndex() == 17) {
				ret = true;
			}
			break;
		case 120:
			if (cs.getIndex() == 17) {
				ret = true;
			}
			break;
		default:
			break;
		}

		return ret;
	}
}
