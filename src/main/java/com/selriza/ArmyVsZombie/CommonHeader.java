/*
 * Gathers the game's shared record types and numeric constants in one place. The nested classes
 * are plain field holders that other game code fills and reads, and the constants give array
 * sizes, state codes and item, hero, unit and achievement indexes. Several holders create their
 * animation tickers in a constructor or initializer, so callers can use those array slots at once,
 * while others leave ticker references null until assigned. USERDATA is the only type with methods
 * besides constructors: it stores its progress values shifted by a per-instance offset and exposes
 * them through getters, setters and delta methods that add or remove that offset.
 */
package com.selriza.ArmyVsZombie;

import android.util.Log;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibGraphics.ANITICKER;

public class CommonHeader 
{
	/**
	 * Declared without static, so creating one needs an enclosing CommonHeader instance; ticker is
	 * not created here and stays null until assigned.
	 */
	public class ACHIEVEMENTDATA
	{
		ANITICKER ticker;
		
		char[] strTitle;
		char[] strDesc;
		int nGetCoin;
		
		boolean bShowStart;
		boolean bShowComplete;
	}
	 
	public static class DRAWSCENEINFO
	{
		/**
		 * Five slots, each filled with a fresh ANITICKER by the constructor below, so indexes 0..4
		 * can be used without null checks.
		 */
		public ANITICKER[] tic = new ANITICKER[5]; 
		
		boolean bDraw;
		public int nType;
		public int nScene;
		public int nTic;
		
		public DRAWSCENEINFO()
		{
			for(int i=0;i<5;i++) {	tic[i] = new ANITICKER(); }	
		}
	}
	
	/**
	 * Every array field gets a fixed length on creation; all scalars and array elements start at
	 * zero, and NAME starts null, until the record is loaded.
	 */
	public static class HERODATA
	{		
		String NAME;
		byte UNLOCK_STAGE;
		int COOL_TIME;
		int COIN;
		int U_COIN_A;
		
		short HP;
		short DODGE;
		short CRITICAL;
		short GET_EXP;
		short RATE;
		
		short LEVEL;
		short MAX_LEVEL;
		short NEED_EXP;
		
		short A1_TYPE;
		short[] A1_POWER = new short[2];
		
		short A2_TYPE;
		short[] A2_POWER = new short[2];
		
		short RECOVER_HP;
		short RECOVER_SP;
		short RECOVER_TIME;
		
		short DEF;
		short DEF_UPGRADE;
		
		short[] HP_UPGRADE = new short[2];
		
		short[] ATK1_UPGRADE = new short[3];
		
		short[] ATK2_UPGRADE = new short[3];
		
		short HERO_ARMOR;
		short[] DAMAGE = new short[2];
		
		short DODGE_DEFAULT;
		short DODGE_UPGRADE;
		
		short CRITICAL_DEFAULT;
		short CRITICAL2;
		short CRITICL_UPGRADE;
		
		short EXP_DEFAULT;
		
		short NEED_SP;
		short ATK1_EFFECT_INDEX;
		short ATK1_EFFECT_LO; 
		short ATK2_EFFECT_INDEX;
		short ATK2_EFFECT_LO;
		
		short DEF_DEFAULT;
		short DEF_RATE;
		
		short MAX_HP_UP;
		short POWER_UP;
		short OIL_TANK;
		short OIL_PUMP;
		
		int USE_TIME;
		
		short SP;
		short EN;
		short EXP;
	}
	
	public static class INFINITYDATA
	{
		/**
		 * Fixed lengths of 25 and 12; an index outside them throws ArrayIndexOutOfBoundsException.
		 */
		int[] skillLevel = new int[25];
		int[] nUnitLevel = new int[12];
		int nScore;
	}
	
	public static class INFINITYUSERDATA
	{
		/**
		 * Length comes from MAX_POWERPARTSDECK (6), so deck indexes run 0..5.
		 */
		int[] powerPartsDeck = new int[MAX_POWERPARTSDECK]; 
		boolean open;
	}
	
	public static class ITEMDATA
	{
		byte nType;
		String strName;
		short nTime;
		byte nMax;
		short nPrice;
		byte PRICE_GEM;
		
		short nStat;
	}
	
	public static class ITEMUSE
	{
		float x;
		float y;
		int nTic;
		
		ANITICKER ticker = new ANITICKER();
		
		boolean bWork;
		
		int nScene;
	}
	
	public static class ONEPARTSITEMINFO
	{
		short LEVEL;
		byte GRADE;
		byte PART;

		short NAME_STRING_IDX;
		
		byte partsItemInfoIdx[] = new byte[2];
	}
	
	public static class PARTITEMSLOTINFO
	{
		boolean bNew;
		
		int nType;
		ONEPARTSITEMINFO partsItemInfo = new ONEPARTSITEMINFO();
	}
	
	public static class PARTSITEMINFO
	{
		int nType; 
	}
	
	public static class PLAYERINFO
	{
		ANITICKER ticker = new ANITICKER();
		/**
		 * The ten slots are filled by the constructor below; ticker above gets its own instance
		 * from its initializer.
		 */
		ANITICKER[] playerTicker = new ANITICKER[10];
		
		float nScreenX;
		float nScreenY;
		
		float nRealX;
		float nRealY;		
		
		int nType;		
		int nLevel;
		int nAniIdx;
		int nTic;		
		
		int nMoveXDir;
		int nTarget;
		
		int nMinAtt;
		int nMaxAtt;
		short nDEF;
		short nEXP;
		
		int nMaxHP;
		int nHP;
		int nMotion;
		
		int nHitIdx;
		int nAttackDir;
		float nAttLen;
		
		boolean bAir;
		byte nDir;
		byte nScene;
		
		float[] nTemp = new float[3]; 
	    boolean bMyTeam;
		
		public PLAYERINFO()
		{
			for(int i=0;i<10;i++) playerTicker[i] = new ANITICKER();		
		}
	}
	
	public static class POWERPARTS
	{
		short LEVEL;
		short MAX_LEVEL;
		short GRADE;
		short PART;
		
		short TYPE;
		short TYPE_STRING_IDX;
		
		short NAME_STRING_IDX;
		
		short INFO_STRING_IDX;
		short UPGRADE_GRADE1;
		short UPGRADE_NO;
		
		short UPGRADE_GEM;
		int PRICE_GOLD;
		int SELL_GOLD;
		
		short PRICE_GEM;
		short ITEM_GRADE;
		
		short STAT0;
		short STAT0_UPGRADE;
		
		short STAT1;
		short STAT1_UPGRADE;
	}
	
	public static class SKILLDATA
	{
		int nBaseNum;
		int nAddNum;
		int nCoolTime;
		
		int nResource;
		int nOpenCost;
		int nUpgradeCost;
	}
	
	public static class SLOTDATA
	{
		int nMaxCoolTime;
		int nCoolTime;
		byte nCount;
		
		int nState;
		int nTic;
		
		boolean bCanUse;
		
		ANITICKER ticker = new ANITICKER();
		
		byte nType;
		short SP;		// cost
	}
	
	public static class STAGEAIDATA
	{
		int nStageClearMessage;
		int CLEAR_BONUS_ITEM;
		int CLEAR_BONUS_GOLD;
		int Stage;
		int Background;
		int[] HP = new int[2];
		int[] COUNT = new int[2];
		int[] Boss = new int[6];
		int[] Unit = new int[12];
		int[] Gold = new int[3];
		int MapLength;
		int[] ClearTime = new int[3];  // S, A, B
		int[] Production = new int[5];
		int Unit_Level;
		int warMachineTic;
	}

	public static class STAGEPOSDATA
	{
		LibGraphics.ANITICKER ticker = new LibGraphics.ANITICKER();
		LibGraphics.ANITICKER ticker2 = new LibGraphics.ANITICKER();
		LibGraphics.ANITICKER arrawTicker[] = new LibGraphics.ANITICKER[2];
		{
			for(int i=0;i<2;i++) arrawTicker[i] = new LibGraphics.ANITICKER();
		}
		
		short chapter;
		
		int x;
		int y;		
		
		byte[] OpenStageData = new byte[2];
		
		boolean bBoss;
	}
	
	/**
	 * Also non-static, so an enclosing CommonHeader instance is needed; both ticker fields start
	 * null.
	 */
	public class SURVIVALSKILLDATA
	{
		int nTic;
		int nCount;
		ANITICKER tikcer;
		ANITICKER tikcer2;
		
		boolean bWork;
	}
	
	public static class UNITDATA
	{
		int EXP;
		int DEF;
		int HP;
		
		int HP_Upgrade1;
		int HP_Upgrade2;
		int Drop_gold;
		
		int Atk_Upgrade1;
		int Atk_Upgrade2;
		int Atk_Upgrade3;
		
		byte Unit_armor;
		short DAMAGE;
		
		int DEF_DEFAULT;
		short EXP_DEFAULT;
		
		short DEF_UPGRADE;
		short GET_EXP;
		
		int Drop_rate;
		short DROP_PART_RATE;
		short DROP_GEM_RATE;
		
		int Drop_resource;
		int U_coin_a;
		int N_Resource;
		int N_Resource_1;
		
		int CoolTime;
		int A_power1;
		int A_power2;
		
		short KNOCKBACK_RATE;
		byte KNOCKBACK_ATTACK;
		byte KNOCKBACK;
		
		short STUN_TIME;
		byte A_type;
		short NEED_SP;
		
		byte Level;
		byte UNLOCK_STAGE;
		
		byte Coin;		
		String Name;
		byte Effect_index;
		byte Effect_lo;		

	}
	
	/**
	 * Progress values are kept shifted by rnd: setters add it, getters subtract it, and change
	 * methods apply a plain difference so the shift carried in the raw value survives.
	 */
	public static class USERDATA
	{
		boolean bInfinityOpen;
		
		int nPlayTime;
		
		int nGetBunusGold;
		
		int totalKill;
		int totalUseSkill;
		
		String strPlayerName;

		int[] chapterScore = new int[6];

		int nKillCount;
		
		int gem;
		boolean bTutorial;

		int nUpgradeCount;

		int[] nGenItemType = new int[2];
		int nGenItemTime;
		boolean bShowGenItem;
		boolean bGenItem;
		int nGenItemStayTime;
		
		/**
		 * stage, gold and the private arrays hold logical value plus rnd, so reading them directly
		 * gives shifted numbers; go through the methods below.
		 */
		private int stage;

		private int gold;

		private int[] unitLevel = new int[15];
		/**
		 * Lengths match MAX_HERODATA (28) and MAX_ITEMDATA (13).
		 */
		private int[] heroLevel = new int[28]; 
		private int[] itemCount = new int[13];
		
		/**
		 * Changing rnd after values are stored moves every getter result by the same amount, so it
		 * has to be set before the setters run, or the values stored again afterwards.
		 */
		int rnd;		
		
		/**
		 * Length 77 matches MAX_STAGEPOSDATA (11*7), as do stageClear and stageScore.
		 */
		byte[] stageStatus = new byte[77];
		
		/**
		 * Length matches MAX_UNITDATA (35).
		 */
		private int[] unitOpen = new int[35];
		private int[] heroOpen = new int[28];
		boolean[][] stageClear = new boolean[77][3];
		/**
		 * Length 34 matches MAX_ACHIEVEMENT, which covers achievement ids 0..33.
		 */
		boolean[] achiement = new boolean[34];
		int[] stageScore = new int[77];
		boolean stageAllClear;
		
		/**
		 * Reads the logical value and stores the sum with rnd added back, so the raw field moves
		 * by exactly i; with rnd 7 and raw 107, addGold(20) leaves raw 127 and getGold 120. No
		 * overflow check is made.
		 */
		public void addGold( int i) 
		{
			setGold( getGold() + i);
		}
	
		/**
		 * Applies b - a straight to the raw field; because rnd is inside both old and new raw
		 * values, it is kept. With rnd 7 and raw 107, changeGold(100, 150) gives raw 157 and
		 * getGold 150. a is not compared with the current value.
		 */
		public void changeGold( int a, int b) {		gold = gold - a + b;		}
		
		public void changeHeroLevel( int a, int b, int c) { heroLevel[a] = heroLevel[a] - b + c;}
		/**
		 * Same difference rule per slot, done as two steps with the same result; if the result
		 * leaves raw minus rnd at anything but 1, the matching getter reports false.
		 */
		public void changeHeroOpen( int a, int b, int c) {	heroOpen[a] -= b; heroOpen[a] += c;	}
		public void changeItemCount( int a, int b, int c) {	itemCount[a] = itemCount[a] - b + c; }
	
		/**
		 * Logs the new raw stage, which still includes rnd, with both arguments on every call.
		 */
		public void changeStage( int a, int b) { stage = stage - a + b; Log.d("TEST" ,"changeStage stage = "+stage + "pre = "+a+" post = " + b); }
		public void changeUnitLevel( int a, int b, int c) { unitLevel[a] = unitLevel[a] - b + c; }
		public void changeUnitOpen( int a, int b, int c) {	unitOpen[a] -=b; unitOpen[a] +=c; }
	
		/**
		 * Each getter removes rnd; raw gold 107 with rnd 7 returns 100.
		 */
		public int getGold() { return gold - rnd; }
		public int getHeroLevel( int i) { return heroLevel[i]-(rnd); }
		/**
		 * True only when the stored value is exactly rnd + 1; any other value reads as false.
		 */
		public boolean getHeroOpen( int i) {	return (heroOpen[i]-(rnd)==1);  }
		public int getItemCount( int i) { return itemCount[i]-(rnd); }
	
		public int getStage() {	return stage-(rnd); }
		public int getUnitLevel( int i) {	return unitLevel[i]-(rnd); }
		public boolean getUnitOpen( int i) {	return (unitOpen[i]-(rnd)==1); }
	
		
		/**
		 * Setters store logical value plus rnd; the boolean setters store rnd + 1 for true and rnd
		 * for false, matching the == 1 test in the getters.
		 */
		public void setGold( int a) {	gold = a+(rnd); }
		public void setHeroLevel( int a, int b) { heroLevel[a] = b+(rnd); }
		public void setHeroOpen( int a, boolean b) { heroOpen[a] = rnd+(b?1:0);	}
		public void setItemCount( int a, int b) { itemCount[a] = b+(rnd); }
		public void setStage( int a) {	stage = a + (rnd); }
		public void setUnitLevel( int a, int b) { unitLevel[a] = b+(rnd); }
		public void setUnitOpen( int a, boolean b) { unitOpen[a] = rnd+(b?1:0); }	
	}
	
	public static class USESKILLDATA
	{
		/**
		 * Not created here; stays null until assigned.
		 */
		ANITICKER ticker;
		
		int nSkillEnergy;
		int nTic;
		
		byte nState;
		
		boolean bCanUse;		
	}
	
	public static class WAVEDATA
	{
		int nextWaveTic;
		
		int waveCount;
		
		short enemyGenCount;
		
		int BACKGROUND;
		int STAGE;
		int GROUND_RANGE;
		/**
		 * TIME and the three enemy tables share a first dimension of 5, and each table row has 3
		 * entries, the same count as genCount.
		 */
		int TIME[] = new int[5];
		byte WAVE_ENEMY_IDX[][] = new byte[5][3];
		byte WAVE_ENEMY_COUNT[][] = new byte[5][3];
		short WAVE_ENEMY_GEN_TIME[][] = new short[5][3];
	    short[] genCount = new short[3];
		short waveStep;
		boolean bOKNextWave;
		boolean bOKKillBoss;
		short Total_wave;
		short LEVEL;
		byte BOSS0;
		byte BOSS1;
		byte BOSS2;
		int BONUS_TIME;
		int BONUS_GOLD;
	}
	
	/**
	 * Mode codes 0..9; they overlap numerically with the GAME_STATE_ codes below, so a value only
	 * has meaning together with the variable that holds it.
	 */
	public static final byte GAME_LOGO = 0;
	public static final byte GAME_TITLE = 1;
	public static final byte GAME_MENU = 2;
	public static final byte GAME_MAIN_LOADING = 3;
	public static final byte GAME_MAIN = 4;
	
	public static final byte GAME_INFINITY_MENU = 5;
	public static final byte GAME_INFINITY_MAIN = 6;
	public static final byte GAME_INFINITY_LOADING = 7;
	public static final byte GAME_INFINITY_LOADING2= 8;
	public static final byte GAME_CHECK_OK = 9;
	
	public static final byte GAME_STATE_START = 0;
	public static final byte GAME_STATE_MAIN = 1;
	public static final byte GAME_STATE_RESULT = 2;
	public static final byte GAME_STATE_PAUSE = 3;
	public static final byte GAME_STATE_HELP = 4;
	public static final byte GAME_STATE_TUTORIAL = 5;
	
	/**
	 * Lower and upper bounds for the map scale, 0.6 to 1.4.
	 */
	public static final float MIN_MAP_SCALE = 0.6f;
	public static final float MAX_MAP_SCALE = 1.4f;

	public static final byte MAX_EFFECTPOOL = 50;
	public static final byte MAX_BOSS = 1;
	public static final byte MAX_COINPOOL = 50;
	public static final byte MAX_DAMAGEMESSAGE = 30;
	public static final byte MAX_PLAYER = 100;
	/**
	 * 11*7 = 77, the stage count used by USERDATA's stage arrays.
	 */
	public static final byte MAX_STAGEPOSDATA = 11*7;
	public static final byte MAX_BOSS_CASE = 1+5;

	public static final byte STAGE_CLOSE = 0;
	public static final byte STAGE_OPEN = 1;
	public static final byte STAGE_CLEAR = 2;

	/**
	 * 1+5+9+12+1 = 28, the length of heroLevel and heroOpen; 5+13+12+5 = 35, the length of
	 * unitOpen.
	 */
	public static final byte MAX_HERODATA = 1+5+9+12+1;
	public static final byte MAX_UNITDATA = 5+13+12+5;
	
	public static final byte MAX_INFINITY_MODE_SLOT_NUM = 4*2;
	
	public static final byte MAX_SLOT_NUM = 3*2;
	public static final byte MAX_COOL_TIME = 8;

	public static final byte MAX_DROP_POWER_PARTS_INFO = 5*2;
	public static final byte MAX_ITEM_SLOT_NUM = 3;
	/**
	 * Declared int rather than byte because 200 is above the byte maximum of 127.
	 */
	public static final int MAX_PARTSITEMLSLOT = 200;
	public static final byte MAX_ITEMDATA = 13;

	/**
	 * Item indexes 0..12, matching MAX_ITEMDATA (13) and the itemCount length.
	 */
	public static final byte ITEM_EMERGENCY_RESOURCES = 0; 
	public static final byte ITEM_RECOVER_HP = 1; 
	public static final byte ITEM_IRON_AMMO = 2; 
	public static final byte ITEM_BODY_ARMOR = 3;	
	public static final byte ITEM_RECOVER_BASE = 4; 
	public static final byte ITEM_ANTI_ZOMBIE_BOMB = 5; 
	public static final byte ITEM_REBIRTH_KIT = 6; 
	public static final byte ITEM_SMALL_POTION = 7;
	public static final byte ITEM_MIDDLE_POTION = 8; 
	public static final byte ITEM_LARGE_POTION = 9; 
	public static final byte ITEM_SMALL_SPPOTION = 10;
	public static final byte ITEM_MIDDLE_SPPOTION = 11; 
	public static final byte ITEM_LARGE_SPPOTION = 12;
	
	public static final byte TYPE_ENEMY_BASE = 24;	
		
	public static final byte ENEMY_INFO = 13;

	public static final byte HERO_INFO0 = 11;
	public static final byte HERO_INFO1 = 12;

	public static final byte TYPE_HERO_JASON = 0;
	public static final byte TYPE_HERO_WAR_MARCHINE	= 1;
	public static final byte TYPE_HERO_BIG_BANG_PUNCH = 2;
	public static final byte TYPE_HERO_PROTECT_SHELL = 3;
	public static final byte TYPE_HERO_ANTI_ZOMBIE_MINE = 4;
	public static final byte TYPE_HERO_BOMBING = 5;
	public static final byte TYPE_HERO_CALL_COBRA = 6;
	public static final byte TYPE_HERO_AZM = 7;
	public static final byte TYPE_HERO_RECOVER_HP = 8;
	public static final byte TYPE_HERO_POWER_UP = 9;
	public static final byte TYPE_HERO_MAX_HP_UP = 10;
	public static final byte TYPE_HERO_OIL_TANK = 11;
	public static final byte TYPE_HERO_OIL_PUMP = 12;
	public static final byte TYPE_HERO_FORTLESS = 13;
	public static final byte TYPE_HERO_CALL_WAR_MARCHINE = 14;
	public static final byte TYPE_HERO_REPAIR = 15;
	public static final byte TYPE_HERO_SONIC_BOMB = 16;
	public static final byte TYPE_HERO_RUSH_ATTACK = 17;
	public static final byte TYPE_HERO_SELF_DESTROY = 18;

	public static final byte TYPE_ENEMY_BOSS_IDX0 = 19;
		
	/**
	 * Values here repeat values used in other groups: TYPE_HERO is 11 like HERO_INFO0 and
	 * TYPE_HERO_OIL_TANK, and TYPE_ENEMY_BOSS is 35 like ANI_BOSS.
	 */
	public static final byte TYPE_ARMY_HEALER = 4;
	public static final byte TYPE_ARMY_BASE = 10;
	public static final byte TYPE_ENEMY_HEALER = 16;
	public static final byte TYPE_HERO = 11;
	public static final byte TYPE_ENEMY_BOSS = 35;
	
    public static final byte MAX_ARMY_INFO = 11;
    public static final byte MAX_ENEMY_INFO = 22;

    public static final byte MAX_SKILL_ENERGY = 50;
	
	public static final byte TYPE_INFINITY_DATA_HERO = 0;
	public static final byte TYPE_INFINITY_DATA_UNIT = 1;
	
    public static final byte TYPE_INFINITY_BAR_EXP = 0;
    public static final byte TYPE_INFINITY_BAR_HP = 1;
    public static final byte TYPE_INFINITY_BAR_EN = 2;
    public static final byte TYPE_INFINITY_BAR_SP = 3;
    public static final byte TYPE_INFINITY_BAR_PROTECT_SHELL = 4;

    public static final byte FACE_HERO = 0;
    public static final byte FACE_HERO2WARMACHINE = 1;
    public static final byte FACE_WARMACHINE2HERO= 2;
    
    public static final byte ANI_BOSS = 35;

	public static final byte INFINITY_SUBMENU_INVENTORY = 1;
	public static final byte INFINITY_SUBMENU_FORGE = 2;
	public static final byte INFINITY_SUBMENU_SELL = 3;
	public static final byte INFINITY_SUBMENU_BUY = 4;
	
	public static final byte MAX_POWERPARTS =  46;
	public static final byte MAX_POWERPARTSDECK = 6;
	
	public static final byte TYPE_NET_LOGIN = 0;
	public static final byte TYPE_NET_RANKING = 1;
	public static final byte TYPE_NET_IAP = 2;
	
	public static final byte MAX_ACHIEVEMENT = 34;
	
	public static final byte TYPE_ACHIEVEMENT_CLEAR_STAGE0 = 0;
	public static final byte TYPE_ACHIEVEMENT_KILL_ZOMBIE_100 = 1;
	public static final byte TYPE_ACHIEVEMENT_NO_UNIT = 2;
	public static final byte TYPE_ACHIEVEMENT_NO_SKILL = 3;
	public static final byte TYPE_ACHIEVEMENT_REBIRTH = 4;
	public static final byte TYPE_ACHIEVEMENT_HERO_NODAMAGE = 5;
	public static final byte TYPE_ACHIEVEMENT_KILL_BOSS0 = 6;
	public static final byte TYPE_ACHIEVEMENT_KILL_BOSS1 = 7;
	public static final byte TYPE_ACHIEVEMENT_KILL_BOSS2 = 8;
	public static final byte TYPE_ACHIEVEMENT_KILL_BOSS3 = 9;
	public static final byte TYPE_ACHIEVEMENT_KILL_BOSS4 = 10;
	public static final byte TYPE_ACHIEVEMENT_KILL_BOSS5 = 11;
	public static final byte TYPE_ACHIEVEMENT_UNIT_UPGRADE = 12;
	public static final byte TYPE_ACHIEVEMENT_SOLDOUT = 13;
	public static final byte TYPE_ACHIEVEMENT_HERO_UPGRADE = 14;
	public static final byte TYPE_ACHIEVEMENT_USE_SKILL_100 = 15;
	public static final byte TYPE_ACHIEVEMENT_KILL_ZOMBIE_1000 = 16;
	public static final byte TYPE_ACHIEVEMENT_NORMAL_STAGE_ALL_CLEAR = 17;
	public static final byte TYPE_ACHIEVEMENT_HARD_STAGE_ALL_CLEAR = 18;
	public static final byte TYPE_ACHIEVEMENT_START_CHALLANGE = 19;
	public static final byte TYPE_ACHIEVEMENT_START_LEGEND = 20;
	public static final byte TYPE_ACHIEVEMENT_CALL_GOD = 21;
	public static final byte TYPE_ACHIEVEMENT_USE_SELF_DESTRUCT = 22;
	public static final byte TYPE_ACHIEVEMENT_START_UPGRADE = 23;
	public static final byte TYPE_ACHIEVEMENT_UPGRADE_MANIA = 24;
	public static final byte TYPE_ACHIEVEMENT_NO_MERCY = 25;
	public static final byte TYPE_ACHIEVEMENT_THANKS = 26;
	public static final byte TYPE_ACHIEVEMENT_LOVEYOU = 27;
	public static final byte TYPE_ACHIEVEMENT_RELAX = 28;
	public static final byte TYPE_ACHIEVEMENT_IRON_MAN = 29;
	public static final byte TYPE_ACHIEVEMENT_MASTER = 30;
	public static final byte TYPE_ACHIEVEMENT_100LEVEL = 31;
	/**
	 * CONDITION_100 and SPEED_MANIA are listed with 33 before 32; together the ids cover 0..33
	 * once each.
	 */
	public static final byte TYPE_ACHIEVEMENT_CONDITION_100 = 33;
	public static final byte TYPE_ACHIEVEMENT_SPEED_MANIA = 32;
	
	public static final byte MAX_SURVIVALSKILLDATA = 6;
}
