/*
 * Stores and restores game data in several SharedPreferences files and copies it to and from
 * static fields of GameScene, MenuScreen and EndingScene. Each save slot has a record file named
 * by recordPrefix plus the slot key, holding stage, event and unlock arrays, player stats,
 * counters and play time, plus an "ach_data" file for achievements. Files shared by all slots hold
 * per-player flags, a top-five score table, the name list, sound switches, a sender flag and a
 * random user key. Every writer commits synchronously. loadGameState and the kill-count methods
 * need GameScene.instance and its player to exist.
 */
package cn.garnetia.app.nnb.admob.wvga.random;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.ending.EndingScene;
import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;

import java.util.ArrayList;
import java.util.Random;

/* 存档管理  */
public final class SaveStore
{
	
	private static String playerFlagPrefs = "playerflag";
	private static String nameListPrefs = "ff_nnb_names";
	private static String nameCountKey = "NAME_COUNT";
	private static String nameNoKey = "NAME_NO";
	private static String recordPrefix = "ff_nnb_record_";
	
	/**
	 * Returns 0 when the field was never written for this slot.
	 */
	public static int getRecordInt(String key, String field)
	{
		 SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
		 return sp.getInt(field, 0);
	} 
	
	public static void loadNames()
	{
		SharedPreferences sp = Main.instance.getSharedPreferences(nameListPrefs, Context.MODE_PRIVATE);
		int count = sp.getInt(nameCountKey, 0);
		Log.d("HGB", "load name count="+count);
		if(count>0)
		{
			// Inserting each entry at index 0 while walking down keeps the saved order:
			// NAME_NO0="A", NAME_NO1="B" inserts B, then A, giving [A, B] ahead of any names
			// already in the list.
			for(int i=count-1; i>=0; i--)
			{
				String name = sp.getString(nameNoKey+i, "");
				MenuScreen.names.add(0, name);
				Log.d("HGB", "load name "+i+" :"+name);
			}
		}
	}
  
  	/* 存放排行榜数据  */
  	public static void saveScore(int newScore)
  	{
		// The existing table is kept sorted from highest score down, and at most five entries are
		// kept.
		int len = getScoreCount();//已有数据长度

		// With no saved entries these loaders return a one-element placeholder, "" and 0, which
		// then becomes the single slot written below.
		String[] nameList = loadRankNames();//取得已有名单
		int value[] = loadScores();//取得已有数据
		String mySelf = MenuScreen.currentName;//取得当前刚输入的名字

		SharedPreferences sp = Main.instance.getSharedPreferences("FlyGame", Context.MODE_PRIVATE);
		// The count grows by one until it reaches five; when the table is full, the lowest entry
		// carried out of the loop is dropped.
		if (len < 5) len++;
		SharedPreferences.Editor sp_edit = sp.edit();
		sp_edit.putInt("len",len);
		if (len > 0)//至少有1条数据了 
		{
			int temp = 0;
			String n = "";
			for (int i = 0,cout = value.length; i <cout; i++)
			{
				// Swapping carries the displaced score and name downward. For scores [90,50] and a
				// new 70, index 0 is kept, index 1 becomes 70 and 50 is carried to the new index
				// 2. Ties use a strict greater-than, so the new score goes below an equal one.
				if (newScore > value[i])
				{
					temp = value[i];
					value[i] = newScore;
					newScore = temp;

					n = nameList[i];
					nameList[i] = mySelf;
					mySelf = n;
				}
				
				sp_edit.putInt("score"+i, value[i]);
				sp_edit.putString("name"+i, nameList[i]);
			}

			//如果存不下
			if (value.length < len)
			{
				sp_edit.putInt("score"+value.length, newScore);
				sp_edit.putString("name"+value.length, mySelf);
			}
		}

		sp_edit.commit();
  }
  
  	/**
  	 * The per-player flags share one file and are told apart by the player name used as a key
  	 * prefix; both default to false.
  	 */
  	public static void loadPlayerFlags(String key) 
  	{
  		SharedPreferences sp = Main.instance.getSharedPreferences(playerFlagPrefs, Context.MODE_PRIVATE);
  		EndingScene.endingSeen = sp.getBoolean(key+"_skipend", false);
  		MenuScreen.hardMode = sp.getBoolean(key+"_mode", false);
  	}
  
  	public static void saveRecordInt(String key, String field, int value)
  	{
		SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_edit = sp.edit();
		sp_edit.putInt(field,value);
		sp_edit.commit();
	}
 
  	public static void saveAchievements(String key, int[] value)
  	{
	    // The length is stored under "ach". loadAchievements reads only that many entries, so
	    // leftover higher indices from a longer earlier array are ignored.
	    if (value != null)
	    {
			SharedPreferences sp = Main.instance.getSharedPreferences("ach_data"+key, Context.MODE_PRIVATE);
			SharedPreferences.Editor sp_edit = sp.edit();
			int len = value.length;
			sp_edit.putInt("ach", len);
			for (int i=0; i<len; i++) 
			{
				sp_edit.putInt("ach"+i, value[i]);
			}
			sp_edit.commit();
	    }
  	}
  
  	/* 音乐开关存放  */
	public static void saveVoiceSwitch(boolean needMusic,boolean needSound) 
	{
		SharedPreferences sp = Main.instance.getSharedPreferences("voice_switch", Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_edit = sp.edit();
		sp_edit.putBoolean("need_music", needMusic);
		sp_edit.putBoolean("need_sound", needSound);
		Log.d("HGB", "save needMusic="+needMusic+", needSound="+needSound);
		sp_edit.commit();
	}

  	/* 修改名称列表 */
  	public static void saveNames()
  	{
		SharedPreferences sp = Main.instance.getSharedPreferences(nameListPrefs, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_edit = sp.edit();
		// The clear is committed on its own first, so the file ends up with only the count and
		// names written below.
		sp_edit.clear().commit();
		ArrayList<String> names = MenuScreen.names;
		// A null list is saved as a count of 0.
		int count = names==null?0:names.size();
		sp_edit.putInt(nameCountKey, count);
		Log.d("HGB", "save name count="+count);
		if(count>0)
		{
			for(int i=count-1; i>=0; i--)
			{
				sp_edit.putString(nameNoKey+i, names.get(i));
				Log.d("HGB", "save name "+i+" :"+names.get(i));
			}
		}
		sp_edit.commit();
	}
  
  	/* 保存进度 */
  	public static void savePlayerFlags(String playerName) 
  	{
  		SharedPreferences.Editor sp_edit = Main.instance.getSharedPreferences(playerFlagPrefs, Context.MODE_PRIVATE).edit();
  		sp_edit.putBoolean(playerName+"_skipend", EndingScene.endingSeen);
  		sp_edit.putBoolean(playerName+"_mode", MenuScreen.hardMode);
  		sp_edit.commit();
  	}
  
  	/**
  	 * Overwrites the whole GameScene.flags array from the slot file as a side effect, then reports
  	 * whether entry 3 is non-zero; the array needs at least four entries.
  	 */
  	public static boolean isEventFlagSet(String key) 
	{
	   	SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
	   	boolean isE = false;
	   	for (int i = GameScene.flags.length-1; i>=0; i--) {
	   		GameScene.flags[i] = (byte)sp.getInt("eventData"+i,0);
	    }
	   	if (GameScene.flags[3] !=0) {
	   		isE = true;
	   	}
	   	return isE;
	}
  
  	/* 读取音乐开关信息  */
	public static boolean[] loadVoiceSwitch() 
	{
		SharedPreferences sp = Main.instance.getSharedPreferences("voice_switch", Context.MODE_PRIVATE);
		// Both switches default to on; the returned array is ordered music, then sound.
		boolean needMusic = sp.getBoolean("need_music", true);
		boolean needSound = sp.getBoolean("need_sound", true);
		Log.d("HGB", "read needMusic="+needMusic+", needSound="+needSound);
		return new boolean[]{needMusic, needSound};
	}

  	/* 保存地图编号 */
  	public static void saveMapNo(String key)
  	{
		SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_edit = sp.edit();
		sp_edit.putInt("mapno", GameScene.stage);
		sp_edit.commit();
  }
  
  	public static String[] loadRankNames()
  	{
		SharedPreferences sp = Main.instance.getSharedPreferences("FlyGame", Context.MODE_PRIVATE);
		// The same "len" count drives loadScores, so names and scores line up by index.
		int len = sp.getInt("len",0);
		if (len > 0)//至少有1条数据了 
		{
			String[] value = new String[len];
			for (int i = 0; i <len; i++)
			{
				value[i] = sp.getString("name"+i,"");
			}
			return value;
		}
		return new String[]{""};
	}
 
  	/* 读取地图编号 */
  	public static void loadMapNo(String key)
  	{
   		SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
  		// The stored int is narrowed to a byte, so values outside -128..127 wrap.
  		GameScene.stage = (byte) sp.getInt("mapno",0);
  	}
  
  	/* 排行榜数据读取 */
  	public static int[] loadScores()
  	{
    	SharedPreferences sp = Main.instance.getSharedPreferences("FlyGame", Context.MODE_PRIVATE);
    	int len = sp.getInt("len",0);
    	if (len > 0)//至少有1条数据了 
    	{
    	  int[] value = new int[len];
    	  for (int i = 0; i <len; i++)
    	    value[i] = sp.getInt("score"+i,0);
      	  return value;
    	}
    	return new int[]{0};
	}
	
	/**
	 * Number of ranking entries saved, 0 to 5.
	 */
	public static int getScoreCount() 
	{
		SharedPreferences sp = Main.instance.getSharedPreferences("FlyGame", Context.MODE_PRIVATE);
		return sp.getInt("len",0);
	}
  
  	/* 读取存档信息 */
	public static void loadGameState(String key)
	{
	    SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
	    // Keys and defaults here must match saveGameState exactly, including the spellings
	    // "mapAtive" and "petActived".
	    GameScene.stage = (byte)sp.getInt("mapno",0);
	    //任务事件数据
	    for (int i = GameScene.flags.length-1; i>=0; i--) {
	    	GameScene.flags[i] = (byte)sp.getInt("eventData"+i,0);
	    }
	    for (int i = GameScene.nodeStates.length-1; i>=0; i--) {
	    	// With no save, only node 0 starts at 1 and all other nodes at 0.
	    	GameScene.nodeStates[i] = (byte)sp.getInt("mapAtive"+i,(i==0?1:0));
	    }
	    for (int i = GameScene.petActive.length-1; i>=0; i--) {
	    	// With no save, only pet index 2 starts at 1.
	    	GameScene.petActive[i] = (byte)sp.getInt("petActived"+i,(i==2?1:0));
	    }
	    for (int i = GameScene.hatActive.length-1; i>=0; i--) {
	    	GameScene.hatActive[i] = (byte)sp.getInt("hatActived"+i,0);
	    }
	    for (int i = GameScene.bookActive.length-1; i>=0; i--) {
	    	GameScene.bookActive[i] = (byte)sp.getInt("bookActived"+i,0);
	    }
	    //玩家
	    GameScene.instance.player.curHp = sp.getInt("heroCurHP",100);
	    GameScene.instance.player.maxHealth = sp.getInt("heroMaxHP",100);
	    GameScene.instance.player.curMp = sp.getInt("heroCurMP",100);	
	    GameScene.instance.player.maxMana = sp.getInt("heroMaxMP",100);
	    GameScene.instance.player.beans =  sp.getInt("heroBean",0);	
	    GameScene.instance.player.attackPower =   sp.getInt("heroAtk",20);
      
	    GameScene.instance.learnedFly =      sp.getBoolean("LearnFly", false);
	    GameScene.instance.learnedDoodle =    sp.getBoolean("LearnDoodle", false);
	    GameScene.instance.learnedLightning =      sp.getBoolean("LearnLightning", false);	  	    
	    // -1 is the default when no hat or pet was saved.
	    GameScene.instance.player.hatType =  (byte)sp.getInt("hatType", -1);
	    GameScene.instance.player.curWear = sp.getInt("curWear", 1);
	    GameScene.instance.player.maxWear = sp.getInt("maxWear", 1);
	    GameScene.instance.player.petType =  (byte)sp.getInt("petType", -1);
	    GameScene.instance.player.grindCount =          sp.getInt("grindCount", 0);
	    /* 击败数据  */
	    GameScene.instance.killEnemyCount =         sp.getInt("killEnemyCount", 0);
	    GameScene.instance.stealCount =         sp.getInt("stealCount", 0);
	    GameScene.instance.killChickCount =         sp.getInt("killChickCount", 0);
	    GameScene.instance.usedDoodleCount =        sp.getInt("usedDoodleCount", 0);
	    GameScene.instance.elapsedTime =   sp.getLong("gamekeeptime",0);

	}
 
  	/* 读取是够以及发信息过 */
  	public static boolean isSenderFlagSet() {
    	SharedPreferences sp = Main.instance.getSharedPreferences("sender", Context.MODE_PRIVATE);
    	return sp.getBoolean("flag", false);
  	}

  	public static void setSenderFlag() {
    	SharedPreferences sp = Main.instance.getSharedPreferences("sender", Context.MODE_PRIVATE);
    	SharedPreferences.Editor sp_edit = sp.edit();
    	sp_edit.putBoolean("flag", true);
    	sp_edit.commit();
  	}
  
  	/* 读取用户随机码 */
  	public static String getOrCreateUserKey() {
    	// The key is made once and then reused from storage on every later call.
    	SharedPreferences sp = Main.instance.getSharedPreferences("user_random_code", Context.MODE_PRIVATE);
    	String code = sp.getString("key", null);
    	if(code==null) {
      		// Long.toHexString gives no leading zeros, so the loop pads to 16 characters; a value
      		// of 0xabc becomes 13 zeros followed by "abc".
      		code = Long.toHexString(new Random(System.currentTimeMillis()).nextLong());
      	int len = code.length();
      	if(len<16)
      	{
        	for(int i=16-len; i>0; i--) code = "0" + code;
      	}
      	SharedPreferences sp2 = Main.instance.getSharedPreferences("user_random_code", Context.MODE_PRIVATE);
      	sp2.edit().putString("key", code).commit();
    }
    return code;
  }
  
  /* 保存进度 */
  public static void saveGameState(String key)
  {
    SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
    SharedPreferences.Editor sp_edit = sp.edit();
    // With no running scene the edit stays empty, and the commit below leaves the slot unchanged.
    if (GameScene.instance!=null)
    {
      sp_edit.putInt("mapno", GameScene.stage);
      
      //任务事件数据
	    for (int i = GameScene.flags.length-1; i>=0; i--) {
	      sp_edit.putInt("eventData"+i, GameScene.flags[i]);
	    }
	    for (int i = GameScene.nodeStates.length-1; i>=0; i--) {
	      sp_edit.putInt("mapAtive"+i, GameScene.nodeStates[i]);
	    }
	    for (int i = GameScene.petActive.length-1; i>=0; i--) {
	      sp_edit.putInt("petActived"+i, GameScene.petActive[i]);
	    }
	    for (int i = GameScene.hatActive.length-1; i>=0; i--) {
	      sp_edit.putInt("hatActived"+i, GameScene.hatActive[i]);
	    }
	    for (int i = GameScene.bookActive.length-1; i>=0; i--) {
	      sp_edit.putInt("bookActived"+i, GameScene.bookActive[i]);
	    }
      //勇者
      sp_edit.putInt("heroCurHP", GameScene.instance.player.curHp);
      sp_edit.putInt("heroMaxHP", GameScene.instance.player.maxHealth);
      sp_edit.putInt("heroCurMP", GameScene.instance.player.curMp);
      sp_edit.putInt("heroMaxMP", GameScene.instance.player.maxMana);
      sp_edit.putInt("heroBean", GameScene.instance.player.beans);
      sp_edit.putInt("heroAtk", GameScene.instance.player.attackPower);
      
      sp_edit.putBoolean("LearnFly", GameScene.instance.learnedFly);
      sp_edit.putBoolean("LearnDoodle", GameScene.instance.learnedDoodle);
      sp_edit.putBoolean("LearnLightning", GameScene.instance.learnedLightning);
      
      sp_edit.putInt("hatType", GameScene.instance.player.hatType);
      sp_edit.putInt("curWear", GameScene.instance.player.curWear);
      sp_edit.putInt("maxWear", GameScene.instance.player.maxWear);
      sp_edit.putInt("petType", GameScene.instance.player.petType);
      sp_edit.putInt("grindCount", GameScene.instance.player.grindCount);

      /* 击败计数 */
      sp_edit.putInt("killEnemyCount", GameScene.instance.killEnemyCount);
      sp_edit.putInt("stealCount", GameScene.instance.stealCount);
      sp_edit.putInt("killChickCount", GameScene.instance.killChickCount);
      sp_edit.putInt("usedDoodleCount", GameScene.instance.usedDoodleCount);
	    
      sp_edit.putLong("gamekeeptime", GameScene.instance.elapsedTime);
	    
    }
    sp_edit.commit();
  }

	/**
	 * Writes only the four counters, leaving the rest of the slot as it was.
	 */
	public static void saveKillStats(String key){
	    SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
	    SharedPreferences.Editor sp_edit = sp.edit();
	    sp_edit.putInt("killEnemyCount", GameScene.instance.killEnemyCount);
	    sp_edit.putInt("stealCount", GameScene.instance.stealCount);
	    sp_edit.putInt("usedDoodleCount", GameScene.instance.usedDoodleCount);
	    sp_edit.putInt("killChickCount", GameScene.instance.killChickCount);
	    sp_edit.commit();
	}
	public static void loadKillStats(String key){
	    SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
	    GameScene.instance.killEnemyCount = sp.getInt("killEnemyCount", 0);
	    GameScene.instance.stealCount = sp.getInt("stealCount", 0);
	    GameScene.instance.usedDoodleCount = sp.getInt("usedDoodleCount", 0);
	    GameScene.instance.killChickCount =  sp.getInt("killChickCount", 0);
	}

  	/* 删除存档 */
  	public static void clearSaveSlot(String key)
  	{
    	// Only this slot's entries in the shared player-flag file are removed; other players'
    	// flags stay.
    	SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
    	sp.edit().clear().commit();
		SharedPreferences spAchi = Main.instance.getSharedPreferences("ach_data"+key, Context.MODE_PRIVATE);
		spAchi.edit().clear().commit();
		SharedPreferences saSkipFlag = Main.instance.getSharedPreferences(playerFlagPrefs,Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_edit = saSkipFlag.edit();
		// These three suffixes match the keys that the player-flag methods build from the slot
		// key.
		sp_edit.remove(key+"_skipend");
		sp_edit.remove(key+"_newgame");
		sp_edit.remove(key+"_mode");
		sp_edit.commit();
	    SharedPreferences saveFirst = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
		saveFirst.edit().clear().commit();
	}
  
  	/* 读取任务进度 */
  	public static int[] loadAchievements(String key)
	{
	    SharedPreferences sp = Main.instance.getSharedPreferences("ach_data"+key, Context.MODE_PRIVATE);
	    int len = sp.getInt("ach",0);
	    if (len > 0) {
	      int[] value = new int[len];
	      for (int i = 0; i <len; i++)
	        value[i] = sp.getInt("ach"+i,0);
	      return value;
	    }
	    // Callers get null rather than an empty array when nothing was saved.
	    return null;
	}
 
  
  	public static void saveFirstToHome(String key)
  	{
		SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
		SharedPreferences.Editor sp_edit = sp.edit();
		sp_edit.putBoolean("firstToHome", GameScene.firstToHome);
		sp_edit.commit();
	}
	public static boolean isFirstToHome(String key)
	{
		SharedPreferences sp = Main.instance.getSharedPreferences(recordPrefix+key, Context.MODE_PRIVATE);
		// Defaults to true, so a new or cleared slot reads as a first visit.
		return sp.getBoolean("firstToHome", true);
	}
}
