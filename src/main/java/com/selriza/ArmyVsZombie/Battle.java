package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;
import com.cyvotec.LibOpenGL.LibGraphics.ANIMATIONINFO;
import com.cyvotec.LibOpenGL.LibGraphics.ANITICKER;
import com.cyvotec.LibOpenGL.LibGraphics.BOUNCE;
import com.cyvotec.LibOpenGL.LibGraphics.EFFECTDATA;
import com.cyvotec.LibOpenGL.LibGraphics.MOVINGPOPUP;
import com.cyvotec.LibOpenGL.LibGraphics.SUBDRAWDATA;
import com.cyvotec.LibOpenGL.LibGraphics.Vector2f;
import com.cyvotec.LibOpenGL.LibMath;
import com.selriza.ArmyVsZombie.CommonHeader.DRAWSCENEINFO;
import com.selriza.ArmyVsZombie.CommonHeader.ITEMUSE;
import com.selriza.ArmyVsZombie.CommonHeader.ONEPARTSITEMINFO;
import com.selriza.ArmyVsZombie.CommonHeader.PLAYERINFO;
import com.cyvotec.LibOpenGL.LibCommon;
import javax.microedition.khronos.opengles.GL10;

public class Battle 
{    
/* 구조체 */        	
	
/* 변수 */ 
	Common common;		
	LibGraphics grp;	LibFile file;
	
	GameState gameState;		
	LibMedia sound;
	
	//유닛 관련	
	int nEnemyGenUnitID; //적이 생성할 유닛 타입 
	short skillAZMCount, skillBossAZMCount; //AZM 남은 개수 	
	int nTotalMyUnit, nTotalEnemyUnit, nTotalPlayer, nInfinityTic; //적 아군 유닛 총합, 무한모드의 시간변수
		
	int nTic; //좌우로 플레이어 왔다갔다 제어
		
	//유닛 변수 관련
	float nUnitScale, nMoveAdd, nScale, nMapScale, nFScale, nInfinityGameUIScale;
	
	//ANI 정보
	LibGraphics.ANIMATIONINFO ANI_SKILL,  ANI_BG, ANI_LEVELUP, ANI_BATTLE_TEMP, ANI_HIT_EFFECT;			
	
	//메인 UI 티커
		
	//이펙트 풀
		
	//데미지 메세지 
	int nDamageMessageNum; //데미지 메세지 
	
	//몬스터 습격
	long nHoldMapStartTime; boolean bBoss6ChangeArmy = false;
	
	//좌우 이동	
	int nTempPosMyTeam, nTempPosEnemyTeam; int nTempJasonHP, nAutoMoveMapTic, nAutoMoveMapAddNum; int nStageSelectMoveingBackTic;
	float nMapEdgyL, nMapEdgyR, nMapEdgyHeroR, nMapTempPos, nMapImgW, nMapMaxW, nMapScreenPosX;
	boolean bTouchMapMove, bHoldMap, bAutoMoveMap, bShowHeroMachine, bDrawHero, bShowRideMessage;
	
	//스킬	
	byte nHeroType; int nSkillX, nSkillY, nSkillType, nBattleTic, nSkillScene;
	boolean bHeroDamage, bUseSkill, bSkillWork, bWorkMine, bGetItemSpinSlot;
	
	//BOSS	
	int nBossTic, nBossTic2, nBossAttackCount;	int nBossAttackScene; boolean bGenBossOK;
	
	//전장 변수
	int nSpeedUpSkill, nGameUIScene, nAniTic;

	//전투 필드 표시 변수	
	boolean bHeroMujuk, bHeroNoDamage;
	boolean bGenBoss, bUseUnit;
	int nHeroMujukTic;	
	
	//이펙트 파티클 풀
	
public static final byte TYPE_INFINITY_HERO = 0;
public static final byte TYPE_INFINITY_INFANTRY = 1;
public static final byte TYPE_INFINITY_ARMORED_CAR = 2;
public static final byte TYPE_INFINITY_COMMANDO = 3;
public static final byte TYPE_INFINITY_ANTI_ZOMBIE_MINE = 5; //백신
public static final byte TYPE_INFINITY_BIG_BANG_PUNCH = 7;
public static final byte TYPE_INFINITY_WAR_MACHINE = 8; //전투 로봇
public static final byte TYPE_INFINITY_BAZZOKA = 9; //바주카포
public static final byte TYPE_INFINITY_SNIPER = 10; //저격수
public static final byte TYPE_INFINITY_REPAIR = 11; //수리공
public static final byte TYPE_INFINITY_CALL_COBRA = 12; //호출 코브라
public static final byte TYPE_INFINITY_AZM = 13; //호출 AZM
public static final byte TYPE_INFINITY_SONIC_BOOM = 14; //백신 부머
public static final byte TYPE_INFINITY_RUSH = 15; //돌격대
public static final byte TYPE_INFINITY_SELF_DESTRUCT = 16; //자폭병
public static final byte TYPE_INFINITY_BOMBING = 6; //범프 투하
public static final byte TYPE_INFINITY_PROTECT_SELL = 4; //방어막


	//기존 정보값
 	public static final byte 	TYPE_INFINITY_ANTI_ZOMBIE_MINE_DATA_IDX = 4,  		
						    	TYPE_INFINITY_WAR_MACHINE_DATA_IDX = 1, 
						    	TYPE_INFINITY_CALL_COBRA_DATA_IDX = 6, 
						    	TYPE_INFINITY_AZM_DATA_IDX = 7,
								TYPE_INFINITY_HERO_DATA_IDX = 0, 
							 	TYPE_INFINITY_BOMBING_DATA_IDX = 5,
							 	TYPE_INFINITY_PROTECT_SELL_DATA_IDX = 3, 
							 	TYPE_INFINITY_COMMANDO_DATA_IDX = 6, 
							 	TYPE_INFINITY_ARMORED_CAR_DATA_IDX = 5, 
							 	TYPE_INFINITY_INFANTRY_DATA_IDX = 0,
							 	TYPE_INFINITY_BAZZOKA_DATA_IDX = 3,
							 	TYPE_INFINITY_REPAIR_DATA_IDX = 15,
							 	TYPE_INFINITY_SONIC_BOOM_DATA_IDX = 16,
							 	TYPE_INFINITY_BIG_BANG_PUNCH_DATA_IDX = 2,
							 	TYPE_INFINITY_SNIPER_DATA_IDX = 8,
							 	TYPE_INFINITY_RUSH_DATA_IDX = 17,
							 	TYPE_INFINITY_SELF_DESTRUCT_DATA_IDX = 18;
	
	public static final byte 	SCENE_PLAY_GAME = 0, // - 유닛생성 - 배경스크롤 - 유닛이동 - 유닛 전투모션 - 유닛 데미지 표시 - AI갱신
										SCENE_GAMEOVER = 1, //게임 패배
										SCENE_GAMEWON = 2, //게임 승리
										SCENE_GAMEPAUSE = 3,	//일시 정지 
										SCENE_LEVELUP = 4,	//레벨업 
										SCENE_WAVE_CLEAR = 5; //클리어 
	

public static final int EFFECT_UNIT_HIT_AIR = 98,	// 공중 유닛 피격 
							EFFECT_UNIT_HIT_GROUND = 99, // 기본: 지상 유닛 피격 	
	EFFECT_BOSS_ATTACK0 = 13,	//보스 공격 이펙트 1 
	EFFECT_BOSS_ATTACK1 = 14,	//보스 공격 이펙트 2 
	EFFECT_BOSS2_ATTACK2 = 15,	//보스 공격 이펙트 3 
	EFFECT_BOSS2_ATTACK2_1 = 16,	//보스 공격 이펙트 4
	EFFECT_BOSS2_ATTACK3 = 17,	//보스 공격 이펙트 5
	EFFECT_BOSS5_ATTACK = 18,	//보스 공격 이펙트 6
	EFFECT_BOSS5_ATTACK_0 = 19,	//보스 공격 이펙트 7
	EFFECT_BOSS5_ATTACK_1 = 20,	//보스 공격 이펙트 8
	EFFECT_POTION = 21,		//물약 회복 
	EFFECT_SPPOTION = 22,	//특 물약 회복
	EFFECT_BOSS7_ATTACK = 23,		//보스 공격 이펙트 7
	EFFECT_BOSS8_ATTACK = 24,		//보스 공격 이펙트 8
	EFFECT_SKILL_HIT_BOMBING = 12,  //폭격기 이펙트
	EFFECT_UNIT_HIT_HELICOPTER = 11; //최상위 유닛 피격 이펙트
	

public static final int 
	EFFECT_UNIT_HIT_0 = 0,	//유닛 타격 이펙트 1
	EFFECT_UNIT_HIT_1 = 1,	//유닛 타격 이펙트 2
	EFFECT_UNIT_HIT_2 = 2,	 
	EFFECT_UNIT_HIT_3 = 3,	
	EFFECT_UNIT_HIT_4 = 4,	 
	EFFECT_UNIT_HIT_5 = 5,	
	EFFECT_UNIT_HIT_6 = 6,  
	EFFECT_UNIT_HIT_7 = 7,	
	EFFECT_UNIT_HIT_8 = 8,			
	EFFECT_UNIT_HIT_9 = 9,			
	EFFECT_UNIT_HIT_10 = 10,
	EFFECT_COIN_FLYING_END = 271,
	EFFECT_COIN_FLYING = 272,
	EFFECT_SKILL_BOSS5 = 273,
	EFFECT_SKILL_BOSS_AZM_FLYING = 274,
	EFFECT_SKILL_AZM_EXPLPSION = 275,
	EFFECT_SKILL_AZM_FLYING = 276,
	EFFECT_SKILL_PROTECTSHELL_DESTROY = 277,
	EFFECT_ITEM_RESOURCE_MESSAGE = 278,
	EFFECT_ITEM_GOLD_MESSAGE = 279,
	EFFECT_ITEM_EMEGENCY_RESOURCE_MOVE = 280,
	EFFECT_ITEM_GOLD_MOVE = 281,
	EFFECT_ITEM_RESOURCE_MOVE = 282,
	EFFECT_UNIT_HERO_BIG_BANG_PUNCH = 283,
	EFFECT_UNIT_HERO_CALLSIGN = 284,
	EFFECT_UNIT_HERO1 = 285,
	EFFECT_UNIT_HERO0 = 286,
	EFFECT_SKILL_EMP = 287,
	EFFECT_SURVIVAL_ADD_ENERGY = 288,
	EFFECT_SURVIVAL_ADD_COIN = 289,
	EFFECT_REMOVE_PLAYER_UNIT_0 = 291,
	EFFECT_REMOVE_PLAYER_UNIT_1 = 290,
	EFFECT_SHOW_BOSS_MESSAGE = 292,
	EFFECT_MINGAME2_MISSILE = 293,
	EFFECT_DAMAGE = 294,
	EFFECT_DODGE = 297,
	EFFECT_HERO_SONIC_BOMB = 295,
	EFFECT_UNIT_HERO_JIN_BIG_BANG_PUNCH = 296,
	EFFECT_SKILL0 = 300,
	EFFECT_SKILL1 = 301;
	
	
//보스 스킬 데미지 
public static final int SKILL_BOSS_AZM_FLYING_DAMAGE = -250;
public static final byte SKILL_BOSS5_DAMGAE = -75;

//유닛 모션 
public static final byte 	PLAYER_MOTION_MOVE = 1,
						PLAYER_MOTION_ATTACK = 2,
						PLAYER_MOTION_DIE = 3,
						PLAYER_MOTION_REMOVE = 4,
						PLAYER_MOTION_STAND = 5,
						
						PLAYER_MOTION_SKILL0 = 6,
						PLAYER_MOTION_SKILL1 = 7,
						PLAYER_MOTION_ATTACK_START = 8,	PLAYER_MOTION_ATTACK_END = 9, 
						PLAYER_MOTION_ATTACK_START2 = 10, PLAYER_MOTION_ATTACK_END2 = 11,
						PLAYER_MOTION_ATTACK2 = 12;
						

public static final byte 	
						PLAYER_MOTION_RIDE_MACHINE = 13,
						PLAYER_MOTION_MACHINE_RISE_UP = 14,
						PLAYER_MOTION_HELICOPTER_IN = 15,
						PLAYER_MOTION_HELICOPTER_FIRE = 16,
						PLAYER_MOTION_HELICOPTER_OUT = 17,
						
						PLAYER_MOTION_BOMBING_READY = 18,
						PLAYER_MOTION_BOMBING = 19,
						
						PLAYER_MOTION_KNOCKBACK = 20; //고스트 좀비
						
public static final byte 	PlAYER_MOTION_STUN = 21,
						PLAYER_MOTION_WAIT = 22,
						PLAYER_MOTION_BOSS1_ATTACK = 23,
						PLAYER_MOTION_BOSS2_ATTACK = 24,
						PLAYER_MOTION_BOSS3_ATTACK = 25,
						PLAYER_MOTION_BOSS4_ATTACK = 26,
						PLAYER_MOTION_BOSS5_ATTACK_0 = 27,
						PLAYER_MOTION_BOSS5_ATTACK_1 = 28,
						PLAYER_MOTION_BOSS7_ATTACK = 29;
												
public static final byte 	
						PLAYER_MOTION_BOSS7_WAIT = 30,
						PLAYER_MOTION_BOSS7_WARP = 31,
						PLAYER_MOTION_BOSS7_WARP1 = 32,
						PLAYER_MOTION_BOSS8_ATTACK = 33,
						PLAYER_MOTION_PROTECT_SHELL = 34,
						PLAYER_MOTION_AZM_READY = 35,
						PLAYER_MOTION_AZM_FIRE = 36,
						PLAYER_MOTION_MINE = 37,
						
						PLAYER_MOTION_FLYING = 38,
						PLAYER_MOTION_ENEMY12_GEN = 39,
						
						PLAYER_MOTION_LEVEL_UP = 40,
						
						PLAYER_MOTION_SONIC_BOMB = 41,
						PLAYER_MOTION_JIN_BIGBANG = 42,
						PLAYER_MOTION_SELF_DESTRUCT0 = 43,
						PLAYER_MOTION_SELF_DESTRUCT1 = 44,
						PLAYER_MOTION_ENEMY0_GEN = 45; 
						
public static final byte						
						PLAYER_MOTION_ENEMY13_ATTACK = 46; 

public static final byte DRAW_ITEM_RESOURCE = 1;
public static final byte DRAW_ITEM_COIN = 0;
public static final byte DRAW_ITEM_EMERGENCY_RESOURCES = 2;	
public static final byte DRAW_ITEM_MINE = 3;				
public static final byte DRAW_ITEM_DAMAGE_NUM = 4;
public static final byte DRAW_ITEM_POWER_PARTS = 5;
public static final byte DRAW_ITEM_GEM = 6;							
	
public static final byte ANI_OPTION_ADD_DAMAGE = 1;

public static final byte ANI_OPTION_ADD_DAMAGE_POS = 3;

	/* LibParticleEmitter */
	ParticleEmitter bgParticle, bgParticle2, itemParticle, skillProtectShellParticle;
	
	//Data

	int nEffectPoolNum, nShowPartsPoolNum, nDamageBaseTic, nCoinPoolNum; byte nGetItemIdx;
	
	float nHPX, nHPY, nGameUIHeaderX, nGameUIHeaderY, nGameUIFooterX, nGameUIFooterY; int nHeroMoveButtonType;
	
	int nHPPercent, nOilPump, nMaxOilTank, nNowOilTank, nNowStage, nMiniMapW, nMiniMapH, nMiniMapX, nMiniMapY, nBounsGold, nAddGold, nAddGem, nHPW, nHPH;
	
	byte nHeroMachineScene, nHeroMachineScene2; int nHeroMachineTic;
	
	int nSkillTic;
	
	long lastTime;

	boolean bRetryStage, bBaseDamage;	
		
	boolean bSpeedUpSkill;	
		
	float nGameUIMovingTic;	

	float nGameUIW;
	
	ParticleEmitter bossParticle;

	boolean bDamageBase, bBossHold;
	
	float nEnergyBarX, nEnergyBarY, nGameScreenW, nGameScreenH;
	
	boolean bHeroDamage2;
	
	boolean bGenWarMachine;
	
	PARTICLEDATA PED_COIN_MOVE, PED_MISSILE, bossParticleData, itemParticleData, bgParticleData, bgParticleData2, dmgParticleData, skillProtectShellParticleData;

	public class COINDATA {
		byte nType;
		LibGraphics.ANITICKER ticker;

		int nTic;
		int nCoinAddNum;
		int nScene;
		float nRealX, nRealY, y;
	}
	
	
	public class DAMAGEMESSAGE {
		
		int nNum;
		int nScene;// 0: 비활성, 1: 표시
		boolean bShow;
		
		int nType;
		int nTic;
		float x, y;
		ParticleEmitter.Particle particle;
		LibGraphics.ANITICKER tic;
		
		DAMAGEMESSAGE() {
			particle = new ParticleEmitter.Particle();
			tic = new LibGraphics.ANITICKER();
		}
	}

	int playerYOrder[][] = new int[150][3];
	ANIMATIONINFO ANI_PLAYER[] = new ANIMATIONINFO[36];
	ANITICKER tickerUI[] = new ANITICKER[10];
	
	EFFECTDATA effectPool[] = new EFFECTDATA[CommonHeader.MAX_EFFECTPOOL];
	EFFECTDATA showPartsPool[] = new EFFECTDATA[10];
	
	
	COINDATA coinPool[] = new COINDATA[CommonHeader.MAX_COINPOOL];
	DAMAGEMESSAGE damageMessage[] = new DAMAGEMESSAGE[CommonHeader.MAX_DAMAGEMESSAGE];
	
	ParticleEmitter peEffect[] = new ParticleEmitter[50];
	
	SUBDRAWDATA heroBombingDrawData = new SUBDRAWDATA();
	PLAYERINFO heroMachine = new PLAYERINFO();
	
	SUBDRAWDATA boss7Effect = new SUBDRAWDATA();
	ANITICKER skillTicker = new ANITICKER();
	ANITICKER bgTicker = new ANITICKER();
	BOUNCE BOUNCE_GAMEUI = new BOUNCE();
	BOUNCE BOUNCE_ETC0 = new BOUNCE();
	BOUNCE BOUNCE_ETC1 = new BOUNCE();
	ITEMUSE itemUse[] = new ITEMUSE[CommonHeader.MAX_ITEMDATA];
	boolean bBossSpeicalAttack[] = new boolean[10];
	ANITICKER bossTicker[] = new ANITICKER[2];
	
	DRAWSCENEINFO chageHeroPicture = new DRAWSCENEINFO();
	DRAWSCENEINFO startMsgInfo = new DRAWSCENEINFO();
	DRAWSCENEINFO pauseMsgInfo = new DRAWSCENEINFO();
	
	MOVINGPOPUP gameResultPopup = new MOVINGPOPUP();
	MOVINGPOPUP gameUIHeaderPopup = new MOVINGPOPUP();
	MOVINGPOPUP gameUIFooterPopup = new MOVINGPOPUP();
	MOVINGPOPUP gameUIItemPopup = new MOVINGPOPUP();
	MOVINGPOPUP screenEffect = new MOVINGPOPUP();
	MOVINGPOPUP screenEffect2 = new MOVINGPOPUP();
	
	ANITICKER heroDamageTicker[] = new ANITICKER[4];
	Vector2f heroDamageAniPos[] = new Vector2f[3];
	boolean bBaseCounterAttack[] = new boolean[2];
	
	boolean bHeroUnitWork[] = new boolean[2];
	boolean bEnemyHeroUnitWork[] = new boolean[3];
	
	ANITICKER headerUITicker[] = new ANITICKER[2];
	
	float nAddDifficult[] = new float[3];
	
	byte nHeroTempSkillSlotIdx[] = new byte[2];
	int nHeroTempSkillCoolTime[] = new int[2];	
	SUBDRAWDATA skillProtectShell = new SUBDRAWDATA();
	short skillAZMTargetIdx[] = new short[20];
	
	Vector2f tempBossPos = new Vector2f();
	
	ONEPARTSITEMINFO dropPowerPartsInfo[] = new ONEPARTSITEMINFO[CommonHeader.MAX_DROP_POWER_PARTS_INFO];

	
	MOVINGPOPUP levelupHeaderPopup = new MOVINGPOPUP();
	MOVINGPOPUP levelupFooterPopup = new MOVINGPOPUP();
	SUBDRAWDATA levelup = new SUBDRAWDATA();
    MOVINGPOPUP	tempPopup[] = new MOVINGPOPUP[3];
    
    public class SPINSLOT {
    	boolean bStop;
    	boolean bMove;
    	boolean bWork;
    	float nMoveLen;
    	LibGraphics.ANITICKER tic;
    	byte type[] = new byte[7];
    	float y[] = new float[7];
    }
    
	SPINSLOT spinSlot[] = new SPINSLOT[3];
    byte levelupCardType[] = new byte[3];
	
	public Battle( LibGraphics grp, LibFile file, LibMedia sound, Common common, GameState gameState) {
		this.grp = grp;
		this.file = file;
		this.gameState = gameState;
		this.common = common;
		this.sound = sound;
		
		nUnitScale = (grp.tqLayout == LibGraphics.TQ_LAYOUT_IPHONE) ? 0.75f : 1.5f;
		
		switch( grp.tqLayout ) {
		case LibGraphics.TQ_LAYOUT_IPHONE:
			nScale = 0.6f;
			nFScale = 0.6f;
			nMapScale 			= 0.5f;
			nInfinityGameUIScale = 0.5f;
			break;
			
		case LibGraphics.TQ_LAYOUT_IPAD:
			nScale *= 2;
			nFScale = nScale;
			nMoveAdd = 2;
			nMapScale 			= 1.06f;
			nInfinityGameUIScale = 1.0f;
			break;
		}
		nMoveAdd = 1.2f;
		
		nScale = nMapScale = nFScale = grp.lcdH / 640.f;
		nUnitScale = nScale * 1.5f;
		nScale = nScale * 1.3f;
		nMoveAdd = nMoveAdd * nUnitScale;
		if( nMapScale > 1.f )
			nMapScale = 1.f;
		
		loadItemData();
		
		nAddDifficult[0] = 0.7f;
		nAddDifficult[1] = 1;
		nAddDifficult[2] = 1.5f;
			
		for( int i = 0; i < 50; ++i )
			peEffect[i] = new ParticleEmitter( 100 );
		
		// 인피니티 스킬타입.
		byte infintySkillType[][] = {
			{ 0, 0 }, { 0, 1 }, { 5, 1 }, { 6, 1 }, { 3, 0 }, { 4, 0 },
			{ 5, 0 }, { 2, 0 }, { 1, 0 }, { 3, 1 }, { 8, 1 }, { 15, 0 },
			{ 6, 0 }, { 7, 0 }, { 16, 0 }, { 17, 0 }, { 18, 0 }
		};
		for( int i = 0; i < 17; ++i ) {
			common.infintySkillType[i][0] = infintySkillType[i][0];
			common.infintySkillType[i][1] = infintySkillType[i][1];
		}
		

		for( int i = 0; i < 10; ++i ) {
			tickerUI[i] = new ANITICKER();
			showPartsPool[i] = new EFFECTDATA();
		}
		
		for( int i = 0; i < CommonHeader.MAX_EFFECTPOOL; ++i )
			effectPool[i] = new EFFECTDATA();
		
		for( int i = 0; i < CommonHeader.MAX_COINPOOL; ++i )
			coinPool[i] = new COINDATA();
		
		for( int i = 0; i < CommonHeader.MAX_DAMAGEMESSAGE; ++i )
			damageMessage[i] = new DAMAGEMESSAGE();
		
		for( int i = 0; i < CommonHeader.MAX_ITEMDATA; ++i )
			itemUse[i] = new ITEMUSE();
		
		bossTicker[0] = new ANITICKER();
		bossTicker[1] = new ANITICKER();
		
		for( int i = 0; i < 4; ++i )
			heroDamageTicker[i] = new ANITICKER();
		
		for( int i = 0; i < 3; ++i )
			heroDamageAniPos[i] = new Vector2f();
		
		headerUITicker[0] = new ANITICKER();
		headerUITicker[1] = new ANITICKER();
		
		
		
		for( int i = 0; i < CommonHeader.MAX_DROP_POWER_PARTS_INFO; ++i ) {
			dropPowerPartsInfo[i] = new ONEPARTSITEMINFO();
		}
		
		
		for( int i = 0; i < 3; ++i ) {
			tempPopup[i] = new MOVINGPOPUP();
			spinSlot[i] = new SPINSLOT();
		}	
	}
	
	public void addCoin( byte nType, float x, float y, int nCoinAddNum ) {
		addCoin( nType, x, y, nCoinAddNum, 0 );
		
		sortObj();
	}
	
	public void addCoin( byte nType, float x, float y, int nCoinAddNum, int nScene ) {
		int nPoolNum = -1;
		
		for( int i = 0; i < CommonHeader.MAX_COINPOOL; ++i ) {
			if( coinPool[i].nType == -1 ) {
				nPoolNum = i;
				break;
			}
		}
		
		if( nPoolNum != -1 ) {
			coinPool[nPoolNum].nType = nType;
			coinPool[nPoolNum].nRealX = (int)x;
			coinPool[nPoolNum].nRealY = (int)y;
			coinPool[nPoolNum].nTic = 0;
			coinPool[nPoolNum].nScene = nScene;
			coinPool[nPoolNum].nCoinAddNum = nCoinAddNum;
			grp.resetTicker( coinPool[nPoolNum].ticker );
			
			// 코인, 수치 올려주기.
			if( common.bInfinity && nType == DRAW_ITEM_COIN )
				coinPool[nPoolNum].nCoinAddNum = nCoinAddNum + common.powerPartsAddStats[13][0];
		}
	}	
	
	public void addCoinMessage( int x, int y, int nCoinAddNum ) {
		int nPoolNum = -1;
		
		for( int i = 0; i < CommonHeader.MAX_COINPOOL; ++i ) {
			if( coinPool[i].nType == -1 ) {
				nPoolNum = i;
				break;
			}
		}
		
		if( nPoolNum != -1 ) {
			coinPool[nPoolNum].nRealX = x;
			coinPool[nPoolNum].nRealY = y;
			coinPool[nPoolNum].nTic = 0;
			coinPool[nPoolNum].nScene = 3;
			coinPool[nPoolNum].nCoinAddNum = nCoinAddNum;
			grp.resetTicker( coinPool[nPoolNum].ticker );
		}
	}
	
	public void addDamgeMessage( int nType, float x, float y, int nNum ) {
		if( !sound.bFX ) 
			return;
		
		nDamageMessageNum = -1;
		for( int i = 0; i < CommonHeader.MAX_DAMAGEMESSAGE; ++i ) {
			if( damageMessage[i].nScene == 0 ) {
				nDamageMessageNum = i;
				break;
			}
		}
		
		if( nDamageMessageNum != -1 ) {
			damageMessage[nDamageMessageNum].nScene = 1;
			damageMessage[nDamageMessageNum].nType = nType;
			damageMessage[nDamageMessageNum].x = x;
			damageMessage[nDamageMessageNum].y = y - 50 * nScale;
			damageMessage[nDamageMessageNum].nNum = nNum;
			damageMessage[nDamageMessageNum].nTic = 0;
			damageMessage[nDamageMessageNum].tic.nTic = 10;
			dmgParticleData.angle = 270;
		}
	}
	
	public void addEffect( int nType, float x, float y ) {
		if( nEffectPoolNum < CommonHeader.MAX_EFFECTPOOL ) {
			effectPool[nEffectPoolNum].x = x;
			effectPool[nEffectPoolNum].y = y;
			effectPool[nEffectPoolNum].nType = nType;
			effectPool[nEffectPoolNum].nTic = 0;
			effectPool[nEffectPoolNum].nTic2 = 0.f;
			effectPool[nEffectPoolNum].nTic3 = 0.f;
			effectPool[nEffectPoolNum].bShow = nEffectPoolNum == 0;
			effectPool[nEffectPoolNum].nParticleIdx = -1;
			grp.resetTicker( effectPool[nEffectPoolNum].ticker );
			grp.resetTicker( effectPool[nEffectPoolNum].ticker2 );
			nEffectPoolNum++;
		}
	}

	public void addEffectDamage( int x, int y, int nValue ) {
		addEffectNumber( 294, x, y, nValue );
	}
	
	
	public void addEffectNumber( int nType, int x, int y, int nValue ) {
		if( nEffectPoolNum < CommonHeader.MAX_EFFECTPOOL ) {
			effectPool[nEffectPoolNum].x = x;
			effectPool[nEffectPoolNum].y = y;
			effectPool[nEffectPoolNum].nType = nType;
			effectPool[nEffectPoolNum].nTic = 0;
			effectPool[nEffectPoolNum].nTic2 = nValue;
			effectPool[nEffectPoolNum].nTic3 = 0.f;
			effectPool[nEffectPoolNum].bShow = nEffectPoolNum == 0;
			effectPool[nEffectPoolNum].nParticleIdx = -1;
			grp.resetTicker( effectPool[nEffectPoolNum].ticker );
			nEffectPoolNum++;
		}
	}
	
	public void addEffectUnitHit( float x, float y, int nAniIdx, int nType ) {
		if( nEffectPoolNum < CommonHeader.MAX_EFFECTPOOL ) {
			effectPool[nEffectPoolNum].x = x;
			effectPool[nEffectPoolNum].y = y;
			effectPool[nEffectPoolNum].nType = nType;
			effectPool[nEffectPoolNum].nTic = 0;
			effectPool[nEffectPoolNum].nAniIdx = nAniIdx;
			effectPool[nEffectPoolNum].nTic3 = 0.f;
			effectPool[nEffectPoolNum].bShow = nEffectPoolNum == 0;
			effectPool[nEffectPoolNum].nParticleIdx = -1;
			grp.resetTicker( effectPool[nEffectPoolNum].ticker );
			
			
			if( nType == 282 ||  nType == 280 ) {
				effectPool[nEffectPoolNum].nTic2 = 
				(x - (grp.lcdW/2-320.f*nScale) ) / 10.f;
				effectPool[nEffectPoolNum].nTic3 = 
				(y - (nGameUIFooterY - 60.f*nScale ) ) / 10.f;
			}
			nEffectPoolNum++;
		}
	}
	
	public void addEffectUnitHit( int nPlayerIdx, int nTargetIdx, int nEffectType ) {
		float x = common.player[nTargetIdx].nRealX+(nTargetIdx == -1 ? 0 : grp.getAreaX( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 ));
		float y = common.player[nTargetIdx].nRealY+(nTargetIdx == -1 ? 0 : grp.getAreaY( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 ));
		float w = nTargetIdx == -1 ? 0 : grp.getAreaW( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 );
		float h = nTargetIdx == -1 ? 0 : grp.getAreaH( ANI_PLAYER[common.player[nTargetIdx].nAniIdx], 0,0,0 );
		float ex, ey;
		
		if( nPlayerIdx != 0 && common.player[nPlayerIdx].bMyTeam && common.player[nPlayerIdx].nType != CommonHeader.TYPE_ARMY_HEALER ) {
			sound.playSoundWithKey( "SFX_"+common.player[nPlayerIdx].nType );
			sound.playEffectSound( 2130968782 + common.player[nPlayerIdx].nType, false );
		}
		
	
		if( w == -1 ) {
			x = common.player[nTargetIdx].nRealX;
			w = 0;
		}
		if( h == -1 ) {
			y = common.player[nTargetIdx].nRealY;
			h = 0;
		}
		
		if( common.player[nPlayerIdx].nType == CommonHeader.TYPE_HERO ) {
			ex = x + w/5 * (LibMath.rnd(5)+1);
			ey = y + h/5 * (LibMath.rnd(5)+1);
			addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, nEffectType );
		} else if( common.player[nPlayerIdx].nType == CommonHeader.TYPE_ENEMY_BOSS ) {
			ex = x + w/5 * (LibMath.rnd(5)+1);
			ey = y + h/5 * (LibMath.rnd(5)+1);
			
			if( nEffectType == 23 ) {
				ex = common.player[nPlayerIdx].nRealX - 70 * nUnitScale;
				ey = common.player[nPlayerIdx].nRealY - 90 * nUnitScale;
			} else if( nEffectType == 24 ) {
				ex = common.player[nPlayerIdx].nRealX - 70 * nUnitScale;
				ey = common.player[nPlayerIdx].nRealY - 50 * nUnitScale;
			}
			addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, nEffectType );
		} else {
			if( common.unitData[common.player[nPlayerIdx].nType].Effect_lo == 0 ) {
				ex = x + w/5 * (LibMath.rnd(5)+1);
				ey = y + h/5 * (LibMath.rnd(5)+1);
			} else {
				ex = common.player[nTargetIdx].nRealX;
				ey = common.player[nTargetIdx].nRealY;
			}
			
			if( common.unitData[common.player[nPlayerIdx].nType].Effect_index == -1 ) 
				addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, 99 );
			else
				addEffectUnitHit( ex, ey, common.player[nPlayerIdx].nAniIdx, common.unitData[common.player[nPlayerIdx].nType].Effect_index+ 0 );
		}
	}

    public void addEnergyBar(int nType, int nEnergy) {
        boolean bEnergy = true;
        if (this.common.bInfinity) {
            switch (nType) {
                case 0:
                    addInfinityGauge(1, nEnergy);
                    break;
                case 4:
                    addInfinityGauge(4, nEnergy);
                    break;
            }
            return;
        }
        int nMax = 0;
        switch (nType) {
            case 0:
                nMax = this.common.player[0].nMaxHP;
                break;
            case 1:
                nMax = this.common.player[2].nMaxHP;
                break;
            case 2:
                nMax = this.nMaxOilTank;
                break;
            case 3:
                nMax = this.common.player[1].nMaxHP;
                this.bBaseDamage = true;
                break;
            case 4:
                nMax = this.gameState.getHeroHP(3, this.common.userData.getHeroLevel(3));
                break;
        }
        this.common.nDestEnergy[nType] = this.common.nDestEnergy[nType] + nEnergy;
        if (nMax < this.common.nDestEnergy[nType]) {
            this.common.nDestEnergy[nType] = nMax;
        }
        if (this.common.nDestEnergy[nType] < 0) {
            this.common.nDestEnergy[nType] = 0;
        }
        this.common.nEnergyBarTic[nType] = 0;
        if (this.common.nDestEnergy[nType] <= this.common.nNowEnergy[nType]) {
            bEnergy = false;
        }
        this.common.bAddEnergy[nType] = bEnergy;
    }

    public void addGetPartsInfo(int nType, int nGrade) {
        if (this.nShowPartsPoolNum < 10) {
            this.showPartsPool[this.nShowPartsPoolNum].nType = nType;
            this.showPartsPool[this.nShowPartsPoolNum].nAniIdx = nGrade;
            this.showPartsPool[this.nShowPartsPoolNum].nTarget = 0;
            this.grp.resetTicker(this.showPartsPool[this.nShowPartsPoolNum].ticker);
            this.nShowPartsPoolNum++;
        }
    }

    public void addHP(int nIdx, int nHP) {
        if (nIdx == 0 && this.skillProtectShell.bWork && nHP < 0 && this.skillProtectShell.scene < 2) {
            this.skillProtectShell.nNum += nHP;
            addEnergyBar(4, nHP);
            if (this.skillProtectShell.nNum < 0 && this.skillProtectShell.scene < 2) {
                this.skillProtectShell.scene = 2;
            }
        } else if (nIdx != 0 || this.common.player[nIdx].nMotion != 40) {
            if (nIdx == 2) {
                this.bBossHold = false;
                if (this.common.nBossType == 7 && this.common.player[nIdx].nMotion == 30 && LibMath.rnd(100) < 5) {
                    setPlayerMotion(nIdx, 31);
                }
            }
            this.common.player[nIdx].nHP += nHP;
            if (this.common.player[nIdx].nHP > this.common.player[nIdx].nMaxHP) {
                this.common.player[nIdx].nHP = this.common.player[nIdx].nMaxHP;
            }
            if (this.common.player[nIdx].nHP < 0) {
                this.common.player[nIdx].nHP = 0;
            }
        }
    }

    public void addHPByHero(int nIdx, int nHp) {
        if (nIdx == 2) {
            this.bBossHold = false;
        }
        if (this.common.bInfinity) {
            if (LibMath.rnd(100) < this.gameState.getHeroCritial(this.nHeroType, this.common.infinityData.skillLevel[this.nHeroType]) + this.common.powerPartsAddStats[5][0]) {
                nHp += ((this.common.powerPartsAddStats[6][0] + 50) * nHp) / 100;
                addDamgeMessage(1, this.common.player[nIdx].nRealX, this.common.player[nIdx].nRealY, nHp);
                if (LibMath.rnd(100) < this.common.powerPartsAddStats[27][0]) {
                    for (int i = 0; i < 8; i++) {
                        this.common.infinitySlotData[i].nCoolTime = this.common.infinitySlotData[i].nMaxCoolTime;
                    }
                }
            } else {
                addDamgeMessage(0, this.common.player[nIdx].nRealX, this.common.player[nIdx].nRealY, nHp);
            }
        } else {
            addDamgeMessage(0, this.common.player[nIdx].nRealX, this.common.player[nIdx].nRealY, nHp);
        }
        this.common.player[nIdx].nHP += nHp;
        if (this.common.player[nIdx].nHP > this.common.player[nIdx].nMaxHP) {
            this.common.player[nIdx].nHP = this.common.player[nIdx].nMaxHP;
        }
        if (this.common.player[nIdx].nHP < 0) {
            this.common.player[nIdx].nHP = 0;
        }
        if (nIdx == 2) {
            this.bBossHold = false;
            if (this.common.nBossType == 7 && this.common.player[nIdx].nMotion == 30 && LibMath.rnd(100) < 7) {
                setPlayerMotion(nIdx, 31);
            }
        }
    }

    public void addInfinityGauge(int nType, int nGauge) {
        this.common.infinityGauge[nType].dest += nGauge;
        if (this.common.infinityGauge[nType].dest < 0) {
            this.common.infinityGauge[nType].dest = 0;
        }
        this.common.infinityGauge[nType].nTic = 0;
        this.common.infinityGauge[nType].dir = (byte) (nGauge > 0 ? 1 : -1);
        if (this.common.infinityGauge[nType].max < this.common.infinityGauge[nType].dest) {
            this.common.infinityGauge[nType].dest = this.common.infinityGauge[nType].max;
            this.common.infinityGauge[nType].dir = 0;
        }
    }

    public void addPlayer(int nType, boolean bMyTeam) {
        if (!this.common.tutorialDrawData.bWork) {
            addPlayer(nType, bMyTeam, -1.0f, -1.0f);
            sortObj();
        }
    }

    public void addPlayer(int nType, boolean bMyTeam, float nPosX, float nPosY) {
        int idx = -1;
        int nTempType = nType;
        if (nType == 112 || nType == 101) {
            nType = 13;
        }
        if (nType == 90) {
            nType = 25;
        }
        for (int i = 0; i < CommonHeader.MAX_PLAYER; i++) {
            if (this.common.bInfinity) {
                if (nType == CommonHeader.TYPE_HERO) {
                    idx = 0;
                    break;
                } else if (nType == CommonHeader.TYPE_ENEMY_BOSS) {
                    idx = 2;
                    break;
                } else if (i >= 3 && this.common.player[i].nType == -1) {
                    idx = i;
                    break;
                }
            } else if (this.common.player[i].nType == -1) {
                idx = i;
                break;
            }
        }
        if (!bMyTeam) {
            if (nType == 21) {
                if (this.bEnemyHeroUnitWork[0]) {
                    return;
                }
                this.bEnemyHeroUnitWork[0] = true;
            } else if (nType == 22) {
                if (this.bEnemyHeroUnitWork[1]) {
                    return;
                }
                this.bEnemyHeroUnitWork[1] = true;
            } else if (nType == 23) {
                if (this.bEnemyHeroUnitWork[2]) {
                    return;
                }
                this.bEnemyHeroUnitWork[2] = true;
            }
        }
        if (idx != -1) {
            this.common.player[idx].nScene = 0;
            this.common.player[idx].nType = nType;
            this.common.player[idx].ticker.nTic = 0;
            this.common.player[idx].ticker.nDelay = 0;
            this.common.player[idx].nMotion = 1;
            this.common.player[idx].nTarget = -1;
            for (int i2 = 0; i2 < 10; i2++) {
                this.common.player[idx].playerTicker[i2] = new LibGraphics.ANITICKER();
            }
            if (bMyTeam) {
                this.nTotalMyUnit++;
                this.nTempPosMyTeam = LibMath.rnd(3, this.nTempPosMyTeam);
                int level = this.common.userData.getUnitLevel(nType);
                if (this.common.bInfinity) {
                    level = this.common.infinityData.nUnitLevel[nType];
                }
                this.common.player[idx].nMaxHP = this.gameState.getHP(nType, level);
                this.common.player[idx].nHP = this.common.player[idx].nMaxHP;
                this.common.player[idx].nMaxAtt = this.gameState.getMaxAtt(nType, level);
                this.common.player[idx].nMinAtt = this.gameState.getMinAtt(nType, level);
                if (nType == CommonHeader.TYPE_HERO) {
                    this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.player[idx].nLevel, 0);
                } else {
                    this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.infinityData.nUnitLevel[nType], 1);
                    this.common.player[idx].nEXP = (short) this.gameState.getEXP(nType, this.common.infinityData.nUnitLevel[nType]);
                }
                if (nPosX == -1.0f) {
                    if (nType == CommonHeader.TYPE_HERO) {
                        this.common.player[idx].nRealY = (((this.grp.lcdH / 2) - (25.0f * this.nUnitScale)) + 20.0f) + (60.0f * this.nUnitScale);
                        this.common.player[idx].nRealX = 80.0f * this.nUnitScale;
                        this.common.player[idx].nHP = this.gameState.getHeroHP(0, this.common.userData.getHeroLevel(0));
                        this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                        this.common.player[idx].nLevel = this.common.infinityData.skillLevel[0];
                        this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.player[idx].nLevel, 0);
                    } else {
                        if (nType == CommonHeader.TYPE_ARMY_BASE) {
                            this.common.player[idx].nRealX = this.nMapEdgyL;
                            this.common.player[idx].nRealY = (this.grp.lcdH / 2) - (30.0f * this.nUnitScale);
                            this.common.player[idx].nHP = this.gameState.getHP(nType, this.common.userData.getHeroLevel(13));
                            this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                        } else {
                            this.common.player[idx].nRealY = ((this.grp.lcdH / 2) - (25.0f * this.nUnitScale)) + (LibMath.rnd(5) * 10) + (60.0f * this.nUnitScale);
                            this.common.player[idx].nRealX = 10.0f - (LibMath.rnd(3) * 10) * this.nUnitScale;
                            this.common.player[idx].nLevel = this.common.infinityData.nUnitLevel[nType];
                        }
                    }
                } else {
                    if (nType == CommonHeader.TYPE_HERO) {
                        this.common.player[idx].nRealY = (this.grp.lcdH / 2) + (60.0f * this.nUnitScale);
                        this.common.player[idx].nRealX = 10.0f;
                        this.common.player[idx].nHP = this.gameState.getHeroHP(0, this.common.userData.getHeroLevel(0));
                        this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                        this.common.player[idx].nLevel = this.common.infinityData.skillLevel[0];
                        this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.player[idx].nLevel, 0);
                    } else {
                        this.common.player[idx].nRealY = nPosY;
                    }
                    this.common.player[idx].nRealX = nPosX;
                }
                this.common.player[idx].bMyTeam = true;
                this.common.player[idx].nAniIdx = nType;
                return;
            }
            int level = (int) ((this.common.nStageDifficult == 2 ? 52 + ((float) this.common.stageData.Unit_Level) : this.nAddDifficult[this.common.nStageDifficult] * this.common.stageData.Unit_Level));
            if (this.common.bInfinity) {
                level = this.common.waveData.LEVEL;
            }
            this.common.player[idx].nMaxHP = this.gameState.getHP(nType, level);
            this.common.player[idx].nHP = this.common.player[idx].nMaxHP;
            this.common.player[idx].nMaxAtt = this.gameState.getMaxAtt(nType, level);
            this.common.player[idx].nMinAtt = this.gameState.getMinAtt(nType, level);
            this.nTotalEnemyUnit++;
            this.nTempPosEnemyTeam = LibMath.rnd(3, this.nTempPosEnemyTeam);
            this.common.player[idx].nAniIdx = nType;
            this.common.player[idx].bMyTeam = false;
            this.common.player[idx].nLevel = this.common.waveData.LEVEL;
            this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.waveData.LEVEL, 1);
            this.common.player[idx].nEXP = (short) this.gameState.getEXP(nType, this.common.waveData.LEVEL);
            if (nPosX == -1.0f) {
                if (this.common.nBossType == 1) {
                    this.common.player[idx].nRealY = ((this.grp.lcdH / 2) - (25.0f * this.nUnitScale)) + (LibMath.rnd(2) * 10) + (60.0f * this.nUnitScale);
                } else {
                    this.common.player[idx].nRealY = ((this.grp.lcdH / 2) - (25.0f * this.nUnitScale)) + (LibMath.rnd(5) * 10) + (60.0f * this.nUnitScale);
                }
                if (this.common.bInfinity) {
                    this.common.player[idx].nRealX = this.nMapMaxW;
                } else {
                    this.common.player[idx].nRealX = this.nMapMaxW - (80.0f * this.nUnitScale);
                }
                if (nType == CommonHeader.TYPE_ENEMY_BASE) {
                    this.common.player[idx].nHP = this.gameState.getHP(nType, this.common.stageData.Unit_Level + (this.common.stageData.Unit_Level / 3));
                    this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                    this.common.player[idx].nRealY = this.grp.lcdH / 2;
                    this.common.player[idx].nRealX = this.nMapMaxW - (80.0f * this.nUnitScale);
                } else if (nType == CommonHeader.TYPE_ENEMY_BOSS) {
                    this.common.player[idx].nHP = this.gameState.getHP(nType, this.common.stageData.Unit_Level + (this.common.stageData.Unit_Level / 3));
                    this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                    if (this.common.nBossType >= 3) {
                        this.common.player[idx].nRealY = ((this.grp.lcdH / 2) - (25.0f * this.nUnitScale)) + 40.0f + (60.0f * this.nUnitScale);
                    } else {
                        this.common.player[idx].nRealY = ((this.grp.lcdH / 2) - (25.0f * this.nUnitScale)) + 20.0f + (60.0f * this.nUnitScale);
                    }
                    this.common.player[idx].nRealX = this.nMapMaxW - (100.0f * this.nUnitScale);
                    if (this.common.nBossType > 3) {
                        this.common.player[idx].nRealX = this.nMapMaxW - (50.0f * this.nUnitScale);
                    }
                    this.common.player[idx].nAniIdx = 35;
                }
            } else {
                if (nType == 10) {
                    this.common.player[idx].nRealY = this.grp.lcdH / 2;
                } else {
                    this.common.player[idx].nRealY = nPosY;
                }
                this.common.player[idx].nRealX = nPosX;
            }
            if (nTempType == 112) {
                setPlayerMotion(idx, 45);
            } else if (nTempType == 13) {
                setPlayerMotion(idx, 45);
                this.common.player[idx].nRealX = this.common.player[0].nRealX + (200.0f * this.nUnitScale) + (LibMath.rnd(10) * 30.0f * this.nUnitScale);
                if (this.common.player[idx].nRealX > this.nMapMaxW - (80.0f * this.nUnitScale)) {
                    this.common.player[idx].nRealX = this.nMapMaxW - (80.0f * this.nUnitScale);
                }
            } else if (nTempType == 90) {
                setPlayerMotion(idx, 39);
            }
        }
    }

    public void calGameAI() {
        if (this.common.nGameSubState == SCENE_PLAY_GAME) {
            byte[][] bProduction = {new byte[]{2, 0, 1, 0}, new byte[]{2, 2, 3, 0}, new byte[]{3, 4, 5, 6}, new byte[]{2, 7, 8, 0}, new byte[]{2, 9, 10, 0}};
            if (!this.itemUse[5].bWork && this.common.player[2].nMotion != 3) {
                int i = 4;
                while (true) {
                    if (i < 0) {
                        break;
                    } else if (this.nBattleTic % this.common.stageData.Production[i] == this.common.stageData.Production[i] - 1) {
                        int nRand = LibMath.rnd(100);
                        int nPopRate = 0;
                        for (int j = 0; j < bProduction[i][0]; j++) {
                            nPopRate += this.common.stageData.Unit[bProduction[i][j + 1]];
                            if (nRand < nPopRate) {
                                addPlayer(bProduction[i][j + 1] + 13, false);
                                break;
                            }
                        }
                    }
                    i--;
                }
                if (this.nNowStage != 20) {
                    for (int i2 = 0; i2 < 2; i2++) {
                        if (!this.bBaseCounterAttack[i2] && (this.common.player[2].nHP * 100) / this.common.player[2].nMaxHP < this.common.stageData.HP[i2]) {
                            for (int j2 = 0; j2 < this.common.stageData.COUNT[i2]; j2++) {
                                int nRandUnit;
                                do {
                                    nRandUnit = LibMath.rnd(11);
                                } while (this.common.stageData.Unit[nRandUnit] == 0);
                                addPlayer(nRandUnit + 13, false);
                            }
                            this.bBaseCounterAttack[i2] = true;
                        }
                    }
                }
            }
            if (this.nBattleTic % this.common.heroData[12].RECOVER_TIME == 0) {
                this.nNowOilTank += this.nOilPump;
                if (this.nNowOilTank > this.nMaxOilTank) {
                    addEnergyBar(2, this.nOilPump - (this.nNowOilTank - this.nMaxOilTank));
                    this.nNowOilTank = this.nMaxOilTank;
                } else {
                    addEnergyBar(2, this.nOilPump);
                }
            }
            if (!this.bGenWarMachine && this.common.stageData.warMachineTic < this.nBattleTic) {
                this.bGenWarMachine = true;
                this.bShowHeroMachine = true;
                this.heroMachine.nRealY = this.common.player[0].nRealY - (20.0f * this.nUnitScale);
                this.grp.resetTicker(this.heroMachine.ticker);
                this.nHeroMachineScene2 = 0;
                this.nHeroMachineTic = 0;
                if (this.nHeroType == 0) {
                    this.nHeroMachineScene = 0;
                    this.heroMachine.nRealX = this.common.player[0].nRealX - (100.0f * this.nScale);
                    this.heroMachine.nScreenX = this.common.player[0].nRealX - this.grp.lcdW;
                    this.sound.playSoundWithKey("SFX_14");
                    this.sound.playEffectSound(R.raw.mp3_sfx_14, false);
                }
            }
        }
    }

	public void calInfinityAI(GL10 gl) {
	
		//==================================================================================================================
		if(common.nGameSubState == SCENE_PLAY_GAME)
		{
            // 스테이지 완성 체크 부분
			if(common.waveData.nextWaveTic < 0)			// 모드 클리어
			{
				LibCommon.println("!!!!!!!!!!!!!!!!!!!! NEXT INFINITY MODE");
				gameState.showLoading();
				setGameSubState(gl, SCENE_WAVE_CLEAR);

				// Achievement - stage
				if(common.waveData.STAGE == 0)
					gameState.calAchievement(19);
				else if(common.waveData.STAGE == 49)
					gameState.calAchievement(20);
				else if(common.waveData.STAGE == 199)
					gameState.calAchievement(20);
				
				// Achievement - Time achievement
				common.userData.nPlayTime += nBattleTic/30;
				if(common.userData.nPlayTime > 12 * 60 * 60)
					gameState.calAchievement(29);
				else if(common.userData.nPlayTime > 10 * 60 * 60)
					gameState.calAchievement(28);
				else if(common.userData.nPlayTime > 5 * 60 * 60)
					gameState.calAchievement(27);
				else if(common.userData.nPlayTime > 2 * 60 * 60)
					gameState.calAchievement(26);

				// Bonus Gold
				nBounsGold = 0;
				if(nBattleTic < common.waveData.BONUS_TIME)
				{
					nBounsGold = common.waveData.BONUS_GOLD;
					
					// Achievement
					common.userData.nGetBunusGold ++;
					if(common.userData.nGetBunusGold == 30)
						gameState.calAchievement(32);
				}
				
				// Achievement
				if(common.infinityGauge[1].now == common.infinityGauge[1].max && common.infinityGauge[3].now == common.infinityGauge[3].max)
					gameState.calAchievement(33);

				nInfinityTic += nBattleTic;
				
				pauseMsgInfo 	= new CommonHeader.DRAWSCENEINFO();
				
				// UI 연출
				grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderX, -nGameUIHeaderX, 1.5f * nScale,
									2.f, 1.0f, 0);
				grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 2.0f * nScale,
									2.f, 1.0f, 0);
				grp.setMovingPopup(gameUIItemPopup, grp.lcdW/2, grp.lcdW, 2.0f * nScale,
									2.f, 1.0f, 1);				// 레벨업 텍스트 
				grp.setMovingPopup(levelupHeaderPopup, -grp.lcdH/2, grp.lcdH/2, 1.5f * nScale,
									2.f, 1.0f, 1);	
				grp.setMovingPopup(levelupFooterPopup, grp.lcdH, grp.lcdH/2, 1.0f * nScale,
									2.f, 1.0f, 0);	

				levelup 		= new LibGraphics.SUBDRAWDATA();

				gameState.releaseLoading();
			}
			
			if(common.waveData.bOKKillBoss)	common.waveData.nextWaveTic --;
			
			// 웨이브 적용
			if(common.waveData.waveStep == 5)	// 몬스터 생성 중단
			{
				if(common.waveData.bOKNextWave && common.nGameSubState == SCENE_PLAY_GAME)
				{
					if(common.player[0].nMotion < 6)	{
						
						common.waveData.nextWaveTic --;
					}
				}
			}
			else
			{
				boolean bOKNextStep = true;
				
				if(common.waveData.waveStep < 5)
				{
					for(int i = 0; i < 3; i++)
					{
						if(common.waveData.genCount[i] < common.waveData.WAVE_ENEMY_COUNT[common.waveData.waveStep][i])
						{
							bOKNextStep = false;
							
							if(nBattleTic % common.waveData.WAVE_ENEMY_GEN_TIME[common.waveData.waveStep][i]
							   == common.waveData.WAVE_ENEMY_GEN_TIME[common.waveData.waveStep][i]-1)
							{
								if(common.waveData.WAVE_ENEMY_IDX[common.waveData.waveStep][i] != -1)
								{
									addPlayer(13 + common.waveData.WAVE_ENEMY_IDX[common.waveData.waveStep][i], false);
							
									common.waveData.genCount[i] ++;
									common.waveData.enemyGenCount ++;
								}
							}
						}
					}
				}
				
				if(common.waveData.TIME[common.waveData.waveStep] < nBattleTic && bOKNextStep)
				{
					common.waveData.waveStep ++;

					common.waveData.genCount = new short[3];
					
					LibCommon.println("!!!    START NEXT WAVE STEP  waveStop = " + common.waveData.waveStep + " TIME  "
									+ common.waveData.TIME[common.waveData.waveStep] + " / " + nBattleTic);
				}
			}
			common.waveData.bOKNextWave = true;
		}
	}

	public boolean canAttack(int nIdx, int nEnemyIdx, boolean bLeft)
	{
		boolean bResult = false;
		
		if(nIdx != nEnemyIdx)
		{
			if(nEnemyIdx != -1 && common.player[nEnemyIdx].nType != -1
			   && common.player[nEnemyIdx].nMotion != 3)
			{
				if(bLeft == true && common.player[nIdx].nRealX < common.player[nEnemyIdx].nRealX)
					bResult = true;
				else if(bLeft == false && common.player[nIdx].nRealX > common.player[nEnemyIdx].nRealX)
					bResult = true;
			}
		}
		return bResult;
	}

	public boolean canAttackByRange(int nIdx, int nEnemyIdx, int nMotion, int nWpnIdx, int nFrame)
	{
		if(canAttack(nIdx, nEnemyIdx, common.player[nIdx].bMyTeam) && common.player[nIdx].bMyTeam != common.player[nEnemyIdx].bMyTeam
			&& LibMath.isCollisionRect(common.player[nIdx].nRealX + grp.getAreaX(ANI_PLAYER[(common.player[nIdx].nAniIdx)], nMotion, nWpnIdx, nFrame),
									   grp.getAreaW(ANI_PLAYER[(common.player[nIdx].nAniIdx)], nMotion, nWpnIdx, nFrame),
									   common.player[nEnemyIdx].nRealX + grp.getAreaX(ANI_PLAYER[(common.player[nEnemyIdx].nAniIdx)], 0, 0, 1),
									   grp.getAreaW(ANI_PLAYER[(common.player[nEnemyIdx].nAniIdx)], 0, 0, 1)))
		{
			return true;
		}
		
		return false;
	}
	
	public void dealloc(GL10 gl)
	{
		for(int i = 0; i < 50; i++) {
			peEffect[i] = null;
		}
		freeRes(gl);
	}
	
	public void	deleteCoin(int Idx)
	{
		coinPool[Idx].nType = -1;
	}
	
	public int	deleteEffect(int nNum)
	{
		nEffectPoolNum --;
		
		if(effectPool[nNum].nParticleIdx != -1)
		{
			peEffect[effectPool[nNum].nParticleIdx].bWork = false;
			peEffect[effectPool[nNum].nParticleIdx].stopParticleEmitter();
		}

		int i;
		for(i = nNum; i < nEffectPoolNum; i++)
		{
			effectPool[i].x 		= effectPool[i+1].x;
			effectPool[i].y 		= effectPool[i+1].y;
			effectPool[i].nType 		= effectPool[i+1].nType;
			effectPool[i].nTic 		= effectPool[i+1].nTic;
			effectPool[i].nTic2 		= effectPool[i+1].nTic2;
			effectPool[i].nTic3 		= effectPool[i+1].nTic3;
			effectPool[i].bShow 		= effectPool[i+1].bShow;
			effectPool[i].nAniIdx 		= effectPool[i+1].nAniIdx;
			effectPool[i].ticker.nTic 	= effectPool[i+1].ticker.nTic;
			effectPool[i].ticker.nDelay	= effectPool[i+1].ticker.nDelay;
			effectPool[i].nTarget 		= effectPool[i+1].nTarget;
			effectPool[i].nParticleIdx 	= effectPool[i+1].nParticleIdx;
		}
		
		if(nNum < nEffectPoolNum)	nNum --;
		return  nNum;
	}
	
	public void drawAllDamageMessage(GL10 gl)
	{
		if(sound.bFX == false) return;

		// Damage Message
		for(int i = 0; i < CommonHeader.MAX_DAMAGEMESSAGE; i++)
		{
			switch(damageMessage[i].nScene)
			{
			case 1:
			{
				float	x = damageMessage[i].x - nMapTempPos;
				float	y = damageMessage[i].y;
				
				damageMessage[i].y -= damageMessage[i].tic.nTic;
				damageMessage[i].tic.nTic --;
				damageMessage[i].nTic ++;
				
				// target	
				if(damageMessage[i].nType == 1)
					grp.setAniColor(255, 0, 0, 255);
						
				grp.setAniSize(0.5f);
				grp.drawNumber(gl, x, y, damageMessage[i].nNum, 17,
								common.ANI_COMMON, 9, 15.f*nScale, 30.f*nScale);
				grp.setAlphaF(1.0f);
				
				if(damageMessage[i].nType == 1)
					grp.setAniColor(255, 255, 255, 255);
				
				if(damageMessage[i].tic.nTic < 0)
					damageMessage[i].nScene = 2;
			}
			break;
			case 2:
			{
				damageMessage[i].tic.nTic ++;
				
				float x, y;
				
				x = damageMessage[i].x - nMapTempPos;
				y = damageMessage[i].y;

				x = x + (LibMath.rnd(5)*(LibMath.rnd(100) < 50 ? 1:-1));
				y = y + (LibMath.rnd(5)*(LibMath.rnd(100) < 50 ? 1:-1));
				
				grp.setAniSize(0.5f + LibMath.rnd(5)/50.f);
				grp.drawNumber(gl, x, y, damageMessage[i].nNum, 17,
								common.ANI_COMMON, 9, 15.f*nScale, 30.f*nScale);
				grp.setAlphaF(1.0f);

				if(damageMessage[i].tic.nTic > 20)
					damageMessage[i].nScene = 0;
			}
			break;
			}
		}
		
		grp.setAlphaF(1.0f);
		grp.setAniColor(256,256,256,256);
		grp.setAniSize(1.0f);
	}

    /**
     * Draws every active effect in the pool, advances its state and removes it once it has finished.
     */
    public void drawAllEffect(GL10 gl) {
        for (int e = 0; e < nEffectPoolNum; e++) {
            float effX = effectPool[e].x - nMapTempPos;

            if (effectPool[e].nType <= 10) {
                if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, effectPool[e].nType, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x63) {
                if (grp.drawAni(gl,ANI_PLAYER[effectPool[e].nAniIdx], effX, effectPool[e].y, 6,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x11b) {
                if (grp.drawAni(gl,ANI_PLAYER[effectPool[e].nAniIdx], effX, effectPool[e].y, 13,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x11e || effectPool[e].nType == 0x11d) {
                if (nHeroType == 0) {
                    if (grp.drawAni(gl,ANI_PLAYER[11], effX, effectPool[e].y, effectPool[e].nType == 0x11e ? 12 : 19,
                            effectPool[e].ticker)) {
                        e = deleteEffect(e);
                    }
                } else {
                    if (effectPool[e].nType == 0x11e) {
                        if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, 1, effectPool[e].ticker)) {
                            e = deleteEffect(e);
                        }
                    } else {
                        if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, 8, effectPool[e].ticker)) {
                            e = deleteEffect(e);
                        }
                    }
                }
            } else if (effectPool[e].nType == 0x11a) {
                grp.drawAni(gl,ANI_PLAYER[11], effectPool[e].x, effectPool[e].y, 30, effectPool[e].ticker);
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= effectPool[e].nTic2;
                    effectPool[e].y -= effectPool[e].nTic3;
                    if (effectPool[e].nTic >= 20) {
                        e = deleteEffect(e);
                    }
                }
            } else if (effectPool[e].nType == 0x118) {
                grp.drawAni(gl,ANI_PLAYER[11], effectPool[e].x, effectPool[e].y, 23, effectPool[e].ticker);
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= effectPool[e].nTic2;
                    effectPool[e].y -= effectPool[e].nTic3;
                    if (effectPool[e].nTic >= 10) {
                        e = deleteEffect(e);
                    }
                }
            } else if (effectPool[e].nType == 0x119) {
                if (grp.drawAni(gl,ANI_PLAYER[11], effectPool[e].x, effectPool[e].y, 33, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x117) {
                grp.setAniColor(255, 255, 255, 256 - ((effectPool[e].nTic * 256) / 30));
                grp.setAniSize(0.8f + (0.4f * effectPool[e].nTic / 20f));
                grp.drawNumber(gl,effectPool[e].x, effectPool[e].y - (120 * nScale) - (effectPool[e].nTic * 2 * nScale), effectPool[e].nAniIdx, 17,
                        common.ANI_COMMON, 8, 30 * nScale, 30 * nScale, 10);
                grp.setAniSize(1.0f);
                grp.setAniColor(255, 255, 255, 255);
                effectPool[e].nTic++;
                if (effectPool[e].nTic > 30) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x116) {
                if (effectPool[e].nTic > 10) {
                    grp.setAniColor(255, 255, 255, 256 - ((effectPool[e].nTic - 10) * 256 / 20));
                }
                grp.setAniSize(0.8f + (0.4f * effectPool[e].nTic / 20f));
                grp.drawNumber(gl,effectPool[e].x, effectPool[e].y - (120 * nScale) - (effectPool[e].nTic * 2 * nScale), effectPool[e].nAniIdx, 17,
                        common.ANI_GAMEUI, 23, 30 * nScale, 30 * nScale, 10);
                grp.setAniSize(1.0f);
                grp.setAniColor(255, 255, 255, 255);
                effectPool[e].nTic++;
                if (effectPool[e].nTic > 30) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x11c) {
                if (grp.drawAni(gl,ANI_PLAYER[11], effX, effectPool[e].y, 14, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xc) {
                if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, 2, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xb) {
                if (grp.drawAni(gl,ANI_PLAYER[effectPool[e].nAniIdx], effX, effectPool[e].y, 20,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x128) {
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 33, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xd) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 10, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xe || effectPool[e].nType == 0x12) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 11, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x111) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 19, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x13) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 16, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x14) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 17, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x10) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 13, effectPool[e].ticker)) {
                    addPlayer(14, false, effectPool[e].x, effectPool[e].y);
                    sortObj();
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xf) {
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    effectPool[e].nTic++;
                    effectPool[e].y += 2f * nUnitScale;
                }
                grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 12, effectPool[e].ticker);

                if (effectPool[e].y > ((grp.lcdH / 2) - (25 * nUnitScale)) + 30 + (60 * nUnitScale)) {
                    addEffectUnitHit(effectPool[e].x, effectPool[e].y, 0, 16);
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x17) {
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= 2 * nUnitScale;
                }
                if (effectPool[e].nTic > 200) {
                    grp.setAlpha(((50 - (effectPool[e].nTic - 200)) * 256 / 50));
                }
                if (effectPool[e].nTic < 230) {
                    if ((effectPool[e].ticker.nTic == 0) && (effectPool[e].ticker.nDelay == 0)) {
                        int nDamage;
                        float fx1 = effectPool[e].x + grp.getAreaX(ANI_PLAYER[35], 15, 0, 0);
                        float fx2 = fx1 + grp.getAreaW(ANI_PLAYER[35], 15, 0, 0);
                        for (int c = 0; c < CommonHeader.MAX_PLAYER; c++) {
                            if (common.player[c].bMyTeam && canAttack(0x2, c, false)) {
                                nDamage = gameState.getHeroNormalAtt0(common.nBossType + CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.waveData.LEVEL, c);
                                if (LibMath.isCollision(common.player[c].nRealX, fx1, fx2)) {
                                    addEffectUnitHit(e, c, 13);
                                    addHP(c, -nDamage);
                                    if (c == 0) {
                                        if (!skillProtectShell.bWork) {
                                            addEnergyBar(0, -nDamage);
                                        }
                                        bHeroDamage = true;
                                    } else if (c == 1) {
                                        addEnergyBar(3, -nDamage);
                                    }
                                    if (common.player[c].nHP == 0) {
                                        setPlayerMotion(c, 0x3);
                                    }
                                }
                            }
                        }
                    }
                }
                grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 15, effectPool[e].ticker);
                grp.setAlpha(256);

                if (effectPool[e].nTic > 250) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x18) {
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= 12 * nUnitScale;
                }
                if (effectPool[e].nTic > 250) {
                    grp.setAlpha(((50 - (effectPool[e].nTic - 250)) * 256 / 50));
                }
                if (effectPool[e].nTic < 250) {
                    if ((effectPool[e].ticker.nTic == 0) && (effectPool[e].ticker.nDelay == 0)) {
                        int nDamage;
                        boolean hit = false;
                        float fx1 = effectPool[e].x + grp.getAreaX(ANI_PLAYER[35], 12, 0, 0);
                        float fx2 = fx1 + grp.getAreaW(ANI_PLAYER[35], 12, 0, 0);
                        for (int c = 0; c < CommonHeader.MAX_PLAYER; c++) {
                            if (common.player[c].bMyTeam && canAttack(0x2, c, false)) {
                                nDamage = gameState.getHeroNormalAtt1(common.nBossType + CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.waveData.LEVEL, c);
                                if (LibMath.isCollision(common.player[c].nRealX, fx1, fx2)) {
                                    addEffectUnitHit(e, c, 14);
                                    addHP(c, -nDamage);
                                    if (c == 0) {
                                        if (!skillProtectShell.bWork) {
                                            addEnergyBar(0, -nDamage);
                                        }
                                        bHeroDamage = true;
                                    } else if (c == 1) {
                                        addEnergyBar(3, -nDamage);
                                    }
                                    if (common.player[c].nHP == 0) {
                                        setPlayerMotion(c, 0x3);
                                    }
                                    hit = true;
                                }
                            }
                        }
                        if (hit) {
                            effectPool[e].x += 5 * nUnitScale;
                        }
                    }
                }
                grp.setAniSize(2.0f);
                grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 12, effectPool[e].ticker);
                grp.setAniSize(1.0f);
                grp.setAlpha(256);

                if (effectPool[e].nTic > 300) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x115) {
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    effectPool[e].nTic++;
                    skillProtectShellParticle.update(0.1f);
                }
                skillProtectShellParticle.renderParticles(gl,0);

                if (effectPool[e].nTic > 20) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x129) {
                if (effectPool[e].nTic == 0) {
                    if (grp.drawAni(gl,common.ANI_GAMEUI, effX, effectPool[e].y, 30, effectPool[e].ticker)) {
                        effectPool[e].nTic++;
                        effectPool[e].nTic2 = 0;
                    }
                } else {
                    effectPool[e].nTic2++;
                    grp.setAlpha((int) (256 - (256 * effectPool[e].nTic2 / 20f)));
                    grp.setAniSize(1.0f + (effectPool[e].nTic2 / 40f));
                    grp.drawAni(gl,common.ANI_GAMEUI, effX, effectPool[e].y - effectPool[e].nTic2, 31,
                            effectPool[e].ticker);
                    grp.setAlpha(255);
                    grp.setAniSize(1.0f);
                    if (effectPool[e].nTic2 == 20) {
                        e = deleteEffect(e);
                    }
                }
            } else if (effectPool[e].nType == 0x127) {
                if (effectPool[e].ticker.nTic < 7 && effectPool[e].ticker.nDelay == 0) {
                    float fx1, fx2;
                    int nDamage;
                    fx1 = effectPool[e].x
                            + grp.getAreaX(ANI_PLAYER[12], 31, effectPool[e].ticker.nTic, 0);
                    fx2 = fx1
                            + grp.getAreaW(ANI_PLAYER[12], 31, effectPool[e].ticker.nTic, 0);
                    for (int p = 0; p < CommonHeader.MAX_PLAYER; p++) {
                        if (!common.player[p].bMyTeam && canAttack(0x0, p, true)) {
                            if (LibMath.isCollision(common.player[p].nRealX, fx1, fx2)) {
                                nDamage = gameState.getHeroNormalAtt0(16, common.userData.getHeroLevel(16), p);
                                addEffectUnitHit(e, p, 5);
                                addHPByHero(p, -nDamage);

                                if (common.player[p].nHP == 0) {
                                    setPlayerMotion(p, 0x3);
                                } else {
                                    if (p > 0x2) {
                                        setPlayerMotion(p, common.unitData[common.player[p].nType].KNOCKBACK == 0 ? 0x14 : 0x15);
                                    }
                                }

                                if (common.bInfinity) {
                                    int nAddHP = common.powerPartsAddStats[17][0] * nDamage / 100;
                                    int nAddInfi = common.powerPartsAddStats[17][0] * nDamage / 100;
                                    addHP(0, nAddHP);
                                    addInfinityGauge(1, nAddInfi);

                                    if ((common.powerPartsAddStats[18][0] > 0)
                                            && (LibMath.rnd(100) < common.powerPartsAddStats[18][0])) {
                                        if (common.player[p].nType != CommonHeader.TYPE_ENEMY_BOSS) {
                                            setPlayerMotion(p, 0x3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 31,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x15) {
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 34,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x16) {
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 37,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x110) {
                effectPool[e].nTic3 = LibMath.turnToFace(
                        LibMath.Vector2fMake(effectPool[e].x, effectPool[e].y),
                        LibMath.Vector2fMake(common.player[0].nRealX, common.player[0].nRealY - (30 * nUnitScale)),
                        effectPool[e].nTic3, effectPool[e].nTic2);

                effectPool[e].x += Math.cos(effectPool[e].nTic3)
                        * (10 + effectPool[e].nTic2) * nUnitScale;
                effectPool[e].y += Math.sin(effectPool[e].nTic3)
                        * (10 + effectPool[e].nTic2) * nUnitScale;
                effectPool[e].nTic2 += 0.004;

                grp.drawAni(gl,common.ANI_GAMEUI, effectPool[e].x - nMapTempPos, effectPool[e].y, 26,
                        effectPool[e].ticker);
                if (LibMath
                        .isCollision(effectPool[e].x, effectPool[e].y,
                                common.player[0].nRealX - (nUnitScale * 25),
                                common.player[0].nRealY - (nUnitScale * 25),
                                (nUnitScale * 50), (nUnitScale * 50))) {

                    sound.playSoundWithKey("SFX_22");
                    sound.playEffectSound(R.raw.mp3_sfx_22, false);

                    addEffectUnitHit(effectPool[e].x - nMapTempPos, effectPool[e].y, 1,
                            0x117);
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x114 || effectPool[e].nType == 0x112) {
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    effectPool[e].nTic3 = LibMath.turnToFace(
                            LibMath.Vector2fMake(effectPool[e].x, effectPool[e].y),
                            LibMath.Vector2fMake(common.player[effectPool[e].nTarget].nRealX, common.player[effectPool[e].nTarget].nRealY),
                            effectPool[e].nTic3, effectPool[e].nTic2);

                    effectPool[e].x += Math.cos(effectPool[e].nTic3) * 10
                            * nUnitScale;
                    effectPool[e].y += Math.sin(effectPool[e].nTic3) * 10
                            * nUnitScale;
                    effectPool[e].nTic2 += 0.002;
                }
                peEffect[effectPool[e].nParticleIdx].renderParticles(gl,0);
                grp.setAniRotate((float) Math.toDegrees(effectPool[e].nTic3));
                if (effectPool[e].nType == 0x114) {
                    grp.drawAni(gl,ANI_PLAYER[12], effectPool[e].x - nMapTempPos, effectPool[e].y, 26,
                            effectPool[e].ticker);
                } else {
                    grp.drawAni(gl,ANI_PLAYER[35], effectPool[e].x - nMapTempPos, effectPool[e].y, 21,
                            effectPool[e].ticker);
                }
                grp.setAniRotate(0.0f);
                if (common.nGameSubState == SCENE_PLAY_GAME) {
                    // Choose a new target when the current one is dead or is player 0
                    if ((common.player[effectPool[e].nTarget].nMotion == 0x3)
                            || (effectPool[e].nTarget == 0x0)) {
                        int c;
                        int nCount = 0;
                        int[] targetIdx = new int[0xa];
                        boolean bTeam = effectPool[e].nType == 0x114 ? false : true;
                        for (c = 0x2; c < CommonHeader.MAX_PLAYER; c++) {
                            if (effectPool[e].nType == 0x114) {
                                if ((common.player[c].nType != -1) && (common.player[c].bMyTeam == bTeam)
                                        && (common.player[c].nMotion != 0x3)) {
                                    if ((common.player[c].nRealX - nMapTempPos) < grp.lcdW) {
                                        targetIdx[nCount] = c;
                                        nCount++;
                                        if (nCount == 0xa) {
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if ((common.player[c].nType != -1) && (common.player[c].bMyTeam == bTeam)
                                        && (common.player[c].nMotion != 0x3)) {
                                    if ((common.player[c].nRealX - nMapTempPos) > 0) {
                                        targetIdx[nCount] = c;
                                        nCount++;
                                        if (nCount == 0xa) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (nCount > 0) {
                            effectPool[e].nTarget = targetIdx[LibMath.rnd(nCount)];
                        } else {
                            nCount = 0;
                            for (c = 0x2; c < CommonHeader.MAX_PLAYER; c++) {
                                if ((common.player[c].nType != -1) && (common.player[c].bMyTeam == bTeam)
                                        && (common.player[c].nMotion != 0x3)) {
                                    targetIdx[nCount] = c;
                                    nCount++;
                                    if (nCount == 0xa) {
                                        break;
                                    }
                                }
                            }
                            if (nCount > 0) {
                                effectPool[e].nTarget = targetIdx[LibMath.rnd(nCount)];
                            } else {
                                effectPool[e].nTarget = effectPool[e].nType == 0x114 ? 0x2 : 0x0;
                            }
                        }
                    }
                    if (LibMath.isCollision(
                            effectPool[e].x, effectPool[e].y,
                            common.player[effectPool[e].nTarget].nRealX - (nUnitScale * 30),
                            common.player[effectPool[e].nTarget].nRealY - (nUnitScale * 30),
                            (nUnitScale * 60), (nUnitScale * 60))) {

                        sound.playSoundWithKey("SFX_28");
                        sound.playEffectSound(R.raw.mp3_sfx_28, false);

                        addEffectUnitHit(common.player[effectPool[e].nTarget].nRealX,
                                common.player[effectPool[e].nTarget].nRealY, 0, 4);

                        if (effectPool[e].nType == 0x114) {
                            addHPByHero(effectPool[e].nTarget, -gameState.getHeroNormalAtt0(7,
                                    common.userData.getHeroLevel(7), effectPool[e].nTarget));
                        } else {
                            addHPByHero(effectPool[e].nTarget, SKILL_BOSS_AZM_FLYING_DAMAGE);
                        }
                        if (effectPool[e].nTarget == 0x2) {
                            addEnergyBar(1, -gameState.getHeroNormalAtt0(7,
                                    common.userData.getHeroLevel(7), effectPool[e].nTarget));
                        }
                        if (common.player[effectPool[e].nTarget].nHP <= 0) {
                            setPlayerMotion(effectPool[e].nTarget, 0x3);
                        }
                        e = deleteEffect(e);
                    }
                }
            }
        }
    }

    public void drawAllPlayerNormalGame(GL10 gl){
        if (common.bInfinity) {
            calInfinityAI(gl);
            if (boss7Effect.bWork) {
                float tmpX = boss7Effect.nNum - nMapMaxW + nGameScreenW + nMapScreenPosX;
                grp.drawAni(gl, ANI_PLAYER[35], tmpX, common.player[2].nRealY, 11, boss7Effect.ticker);
            }
        } else {
            calGameAI();
        }

        int nTPIdx = 0;
        drawBase(gl, 0);
        drawHeroSkill(gl);
        for (int i=0; i<nTotalPlayer; ++i){
            if (playerYOrder[i][2] == 1){
                drawCoin(gl, playerYOrder[i][0]);
            }
            else {
                nTPIdx = playerYOrder[i][0];
                if (nTPIdx == 0){
                    drawHero(gl);
                }
                else if (common.player[nTPIdx].nType != CommonHeader.TYPE_ENEMY_BOSS && common.player[nTPIdx].nType != -1){
                    // common.player[nTPIdx].nRealY 를 기준으로 잡아야 함.
                    float fDrawXPos = common.player[nTPIdx].nRealX - nMapTempPos;
                    float fDrawYPos = common.player[nTPIdx].nRealY;
                    if (common.player[nTPIdx].bMyTeam == false){
                        common.waveData.bOKNextWave = false;
                    }
                    switch (common.player[nTPIdx].nMotion){
                        case 1:{
                            // 진행 상태가 아닐때는 좌표를 증가시키지 않음
                            if (common.nGameSubState == SCENE_PLAY_GAME){
                                common.player[nTPIdx].nRealX += grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 0, common.player[nTPIdx].ticker.nTic, 0) * nMoveAdd;
                            }
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 0, common.player[nTPIdx].ticker)){
                                common.player[nTPIdx].nTarget = findPlayer(nTPIdx);
                                if (common.player[nTPIdx].nTarget != -1){
                                    if(common.player[nTPIdx].nType==26){
                                        setPlayerMotion(nTPIdx, 46);
                                        common.player[nTPIdx].nTemp[1] = (float) Math.toRadians(240);
                                        common.player[nTPIdx].nScreenX = common.player[common.player[nTPIdx].nTarget].nRealX - 50 * nUnitScale;
                                        common.player[nTPIdx].nScreenY = common.player[0].nRealY - 25 * nUnitScale;
                                        common.player[nTPIdx].nTemp[0] = 0;
                                        common.player[nTPIdx].nTemp[2] = common.player[nTPIdx].nRealY - 25 * nUnitScale;
                                    }
                                    else {
                                        setPlayerMotion(nTPIdx, 8);
                                    }
                                }
                                if (common.player[nTPIdx].nRealX < 0){
                                    // 맨끝점 좌측까지 갔을때
                                    if (common.bInfinity){
                                        common.player[nTPIdx].nRealX = nMapMaxW;
                                    }
                                    else {
                                        common.player[nTPIdx].nType = -1;
                                    }
                                }
                                else if (common.player[nTPIdx].nRealX > nMapMaxW){
                                    // 우측 끝까지 갔을때
                                    if(common.player[nTPIdx].nType == 6){
                                        bHeroUnitWork[0] = false;
                                    }
                                    else if(common.player[nTPIdx].nType == 9){
                                        bHeroUnitWork[1] = false;
                                    }
                                    common.player[nTPIdx].nType = -1;
                                }
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 2:{
                            if (common.player[nTPIdx].nType == 17){
                                if (common.nGameSubState == SCENE_PLAY_GAME) {
                                    common.player[nTPIdx].nRealX += grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 2, common.player[nTPIdx].ticker.nTic, 0) * nUnitScale;
                                    if (common.player[nTPIdx].nTarget != -1) {
                                        if (common.player[nTPIdx].nRealY < common.player[common.player[nTPIdx].nTarget].nRealY) {
                                            common.player[nTPIdx].nRealY += 1;
                                        } else if (common.player[nTPIdx].nRealY > common.player[common.player[nTPIdx].nTarget].nRealY) {
                                            common.player[nTPIdx].nRealY -= 1;
                                        }
                                    } else {
                                        setPlayerMotion(nTPIdx, 1);
                                    }
                                }
                            }
                            if (common.player[nTPIdx].nTarget != -1){
                                if (grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 2, common.player[nTPIdx].ticker.nTic, 3) == 1){
                                    if (common.player[nTPIdx].ticker.nDelay == 0) {
                                        if (common.nGameSubState == SCENE_PLAY_GAME) {
                                            common.player[nTPIdx].nTarget = findPlayer(nTPIdx);
                                            if (common.player[nTPIdx].nTarget != -1){
                                                boolean bHit = true;
                                                if (common.player[nTPIdx].nType == 17){
                                                    if (Math.abs(common.player[nTPIdx].nRealX - common.player[common.player[nTPIdx].nTarget].nRealX) > 30 * nUnitScale){
                                                        bHit = false;
                                                    }
                                                }
                                                if (bHit) {
                                                    if (ANI_PLAYER[common.player[nTPIdx].nAniIdx].ani[2].frame[0].nTotalAreaInfo == 2) {	// 범위 공격...
                                                        int nPlayerIdx = nTPIdx;
                                                        int nTargetIdx = common.player[nTPIdx].nTarget;
                                                        // MyTeam이냐 아닌가 구분
                                                        boolean bTeamFlag;
                                                        if (common.player[nTPIdx].nType == CommonHeader.TYPE_ARMY_HEALER
                                                         || common.player[nTPIdx].nType == CommonHeader.TYPE_ENEMY_HEALER) {
                                                            bTeamFlag = common.player[nTPIdx].bMyTeam;
                                                        } else {
                                                            bTeamFlag = !common.player[nTPIdx].bMyTeam;
                                                        }

                                                        addEffectUnitHit(nPlayerIdx, nTargetIdx, 99);
                                                        int nHitIdx;
                                                        int nDamage;
                                                        int areaX1, areaX2;
                                                        for (nHitIdx=0; nHitIdx<=99; ++nHitIdx){
                                                            if (bTeamFlag == common.player[nHitIdx].bMyTeam && canAttack(nPlayerIdx, nHitIdx, common.player[nPlayerIdx].bMyTeam)){
                                                                areaX1 = (int)(common.player[nTargetIdx].nRealX + grp.getAreaX(ANI_PLAYER[common.player[nPlayerIdx].nAniIdx], 2, 0, 1));
                                                                areaX2 = areaX1 + grp.getAreaW(ANI_PLAYER[common.player[nPlayerIdx].nAniIdx], 2, 0, 1);
                                                                if (LibMath.isCollision(common.player[nHitIdx].nRealX, areaX1, areaX2)){
                                                                    nDamage = getDamage(nTPIdx, common.player[nTPIdx].nTarget);
                                                                    addHP(nHitIdx, -nDamage);
                                                                    if (nHitIdx < 3){
                                                                        if (nHitIdx == 0){
                                                                            bHeroDamage = true;
                                                                            if (!skillProtectShell.bWork && bHeroDamage){
                                                                                addEnergyBar(0, -nDamage);
                                                                            }
                                                                            if(common.player[nPlayerIdx].nType == CommonHeader.TYPE_ARMY_HEALER || common.player[nPlayerIdx].nType == CommonHeader.TYPE_ENEMY_HEALER) bHeroDamage=false;

                                                                            if (common.bInfinity && common.powerPartsAddStats[25][0] > 0){
                                                                                addHPByHero(nPlayerIdx, (-nDamage*common.powerPartsAddStats[25][0] / 100));
                                                                                if (common.player[nPlayerIdx].nHP == 0){
                                                                                    setPlayerMotion(nPlayerIdx, 3);
                                                                                }
                                                                            }
                                                                        }
                                                                        else if (nHitIdx == 1){
                                                                            addEnergyBar(3, -nDamage);
                                                                        }
                                                                        else if (nHitIdx == 2){
                                                                            addEnergyBar(1, -nDamage);
                                                                        }
                                                                    }
                                                                    if (common.player[nHitIdx].nHP == 0){
                                                                        setPlayerMotion(nHitIdx, 3);
                                                                    }
                                                                    else {
                                                                        if (common.unitData[common.player[nPlayerIdx].nType].KNOCKBACK_ATTACK == 0
                                                                                && common.unitData[common.player[nPlayerIdx].nType].KNOCKBACK_RATE > LibMath.rnd(100)){
                                                                            if (nHitIdx > 2) {
                                                                                if (common.unitData[common.player[nHitIdx].nType].KNOCKBACK == 0){
                                                                                    setPlayerMotion(nHitIdx, 20);
                                                                                }
                                                                                else {
                                                                                    setPlayerMotion(nHitIdx, 21);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (common.player[nTPIdx].nType == 17){
                                                            common.player[nTPIdx].nType = -1;
                                                            common.player[nTPIdx].nRealY = 0;
                                                        }
                                                    } else {																// 단일 공격...
                                                        int nDamage = getDamage(nTPIdx, common.player[nTPIdx].nTarget);
                                                        int nPlayerIdx = nTPIdx;
                                                        addEffectUnitHit(nPlayerIdx, common.player[nTPIdx].nTarget, 99);
                                                        addHP(common.player[nTPIdx].nTarget, -nDamage);
                                                        if (common.player[nTPIdx].nTarget == 0){
                                                            if (!skillProtectShell.bWork) {
                                                                addEnergyBar(0, -nDamage);
                                                            }
                                                            bHeroDamage = true;
                                                            if (common.bInfinity && common.powerPartsAddStats[25][0] > 0){
                                                                addHPByHero(nPlayerIdx, (-nDamage*common.powerPartsAddStats[25][0] / 100));
                                                                if (common.player[nPlayerIdx].nHP == 0){
                                                                    setPlayerMotion(nPlayerIdx, 3);
                                                                }
                                                            }
                                                        }
                                                        else if (common.player[nTPIdx].nTarget == 2){					// 2번 에너지바 감소
                                                            addEnergyBar(1, -nDamage);
                                                        }
                                                        else if (common.player[nTPIdx].nTarget == 1){					// 1번 에너지 바 감소
                                                            addEnergyBar(3, -nDamage);
                                                        }
                                                        if (common.player[common.player[nTPIdx].nTarget].nHP == 0){
                                                            setPlayerMotion(common.player[nTPIdx].nTarget, 3);
                                                            common.player[nTPIdx].nTarget = -1;
                                                        }
                                                        else {
                                                            if (common.unitData[common.player[nTPIdx].nType].KNOCKBACK_ATTACK == 0
                                                                    && common.unitData[common.player[nTPIdx].nType].KNOCKBACK_RATE > LibMath.rnd(100)){
                                                                if (common.player[nTPIdx].nTarget > 2) {
                                                                    if (common.unitData[common.player[common.player[nTPIdx].nTarget].nType].KNOCKBACK == 0){
                                                                        setPlayerMotion(common.player[nTPIdx].nTarget, 20);
                                                                    }
                                                                    else {
                                                                        setPlayerMotion(common.player[nTPIdx].nTarget, 21);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (common.player[nTPIdx].nType == 17){
                                                        if (common.bInfinity){
                                                            --common.waveData.enemyGenCount;
                                                        }
                                                        common.player[nTPIdx].nType = -1;
                                                        common.player[nTPIdx].nRealY = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 2, common.player[nTPIdx].ticker)){
                                if (common.player[nTPIdx].nType != 17) {    // 17번 좀비는 제외
                                    if (common.player[nTPIdx].nTarget == -1
                                            || !canAttackByRange(nTPIdx, common.player[nTPIdx].nTarget, 2, 0, 0)){
                                        setPlayerMotion(nTPIdx, 9);
                                    }
                                }
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 3:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 4, common.player[nTPIdx].ticker)){
                                if (common.player[nTPIdx].nType==23){
                                    bEnemyHeroUnitWork[2] = false;
                                }
                                else if (common.player[nTPIdx].nType==22){
                                    bEnemyHeroUnitWork[1] = false;
                                }
                                else if (common.player[nTPIdx].nType==21){
                                    bEnemyHeroUnitWork[0] = false;
                                }
                                else if(common.player[nTPIdx].nType==6){
                                    bHeroUnitWork[0] = false;
                                }
                                else if(common.player[nTPIdx].nType==9){
                                    bHeroUnitWork[1] = false;
                                }

                                if (common.nGameSubState==SCENE_PLAY_GAME){
                                    if (!common.player[nTPIdx].bMyTeam) {
                                        if (common.bInfinity) {
                                            int nDropSlot;
                                            if (common.unitData[common.player[nTPIdx].nType].DROP_PART_RATE > LibMath.rnd(100)) {
                                                nDropSlot = dropPowerParts(common.player[nTPIdx].nType);
                                                if (nDropSlot != -1) addCoin(DRAW_ITEM_POWER_PARTS, common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, nDropSlot);
                                            }
                                            if (common.unitData[common.player[nTPIdx].nType].Drop_rate > LibMath.rnd(100)) {
                                                addCoin(DRAW_ITEM_COIN, common.player[nTPIdx].nRealX>nMapEdgyR?common.player[nTPIdx].nRealX-30*nUnitScale:common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, common.unitData[common.player[nTPIdx].nType].Drop_gold);
                                            }

                                            common.userData.nKillCount++;
                                            if( common.userData.nKillCount == 1000 ) {
                                                gameState.calAchievement(25);
                                            }

                                        } else {    // 일반 스테이지...
                                            common.userData.nKillCount++;
                                            if (common.unitData[common.player[nTPIdx].nType].Drop_rate > LibMath.rnd(100)) {
                                                int nKindOfCoin = LibMath.rnd(2);
                                                switch ( nKindOfCoin ) {
                                                    case DRAW_ITEM_COIN:
                                                        addCoin((byte) nKindOfCoin, common.player[nTPIdx].nRealX>nMapEdgyR?common.player[nTPIdx].nRealX-30*nUnitScale:common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, common.unitData[common.player[nTPIdx].nType].Drop_gold );
                                                        break;
                                                    case DRAW_ITEM_RESOURCE:
                                                        addCoin((byte) nKindOfCoin, common.player[nTPIdx].nRealX>nMapEdgyR?common.player[nTPIdx].nRealX-30*nUnitScale:common.player[nTPIdx].nRealX, common.player[nTPIdx].nRealY, common.unitData[common.player[nTPIdx].nType].Drop_resource );
                                                        break;
                                                }
                                            }

                                            common.userData.totalKill++;
                                            if( common.userData.totalKill >= 1000 ) {
                                                gameState.calAchievement(16);
                                            }
                                            else if( common.userData.totalKill >= 100 ) {
                                                gameState.calAchievement(1);
                                            }

                                        }
                                    }
                                }
                                if (common.bInfinity){
                                    --common.waveData.enemyGenCount;
                                }
                                common.player[nTPIdx].nType = -1;
                                common.player[nTPIdx].nRealY=0;
                            }
                            break;
                        }
                        case 8:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 1, common.player[nTPIdx].ticker)){
                                setPlayerMotion(nTPIdx, 2);
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 9:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 3, common.player[nTPIdx].ticker)){
                                if (common.nGameSubState == SCENE_PLAY_GAME && (common.player[nTPIdx].nTarget = findPlayer(nTPIdx)) != -1){
                                    setPlayerMotion(nTPIdx, 8);
                                }
                                else {
                                    setPlayerMotion(nTPIdx, 1);
                                }
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            break;
                        }
                        case 20:{
                            float tmpX = common.player[nTPIdx].nRealX;
                            float moveVel = 2 * ((common.player[nTPIdx].bMyTeam ? 1 : -1)
                                    * grp.getFrameInfo(ANI_PLAYER[common.player[nTPIdx].nAniIdx], 0, common.player[nTPIdx].ticker.nTic, 0) * nMoveAdd);
                            common.player[nTPIdx].nRealX = (common.player[nTPIdx].bMyTeam ? -1 : 1) * moveVel + tmpX;
                            grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos,5,0);
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 0, common.player[nTPIdx].ticker, false)){
                                setPlayerMotion(nTPIdx, 21);
                            }
                            break;
                        }
                        case 21:{
                            grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 7,common.player[nTPIdx].ticker);
                            if (common.player[nTPIdx].bMyTeam){
                                grp.drawAni(gl, ANI_HIT_EFFECT, fDrawXPos, fDrawYPos+grp.getAreaH(ANI_HIT_EFFECT, 9, 0, 2),9,  common.player[nTPIdx].playerTicker[0]);
                            }
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            common.player[nTPIdx].nTic += 1;
                            if (common.player[nTPIdx].nTic > common.unitData[common.player[nTPIdx].nType].STUN_TIME){
                                common.player[nTPIdx].nTarget = findPlayer(nTPIdx);
                                if (common.player[nTPIdx].nTarget != -1){
                                    if (common.player[nTPIdx].nType==26){
                                        setPlayerMotion(nTPIdx, 46);
                                        common.player[nTPIdx].nTemp[1] = (float) Math.toRadians(240);
                                        common.player[nTPIdx].nScreenX = common.player[common.player[nTPIdx].nTarget].nRealX - 50 * nUnitScale;
                                        common.player[nTPIdx].nScreenY = common.player[0].nRealY - 25 * nUnitScale;
                                        common.player[nTPIdx].nTemp[0] = 0;
                                        common.player[nTPIdx].nTemp[2] = common.player[nTPIdx].nRealY - 25 * nUnitScale;
                                    }
                                    else
                                        setPlayerMotion(nTPIdx, 8);
                                }
                                else {
                                    setPlayerMotion(nTPIdx, 1);
                                }
                            }
                            break;
                        }
                        case 38:{
                            if( common.player[nTPIdx].nTic == 0 ) {
                                common.player[nTPIdx].nScreenX = 0;
                                common.player[nTPIdx].nScreenY = 10*nUnitScale;
                            }

                            if( common.player[nTPIdx].nTic < 5 ) {
                                if( common.player[nTPIdx].nScreenY < 0 ) {
                                    common.player[nTPIdx].nScreenX = 10*nUnitScale;
                                    common.player[nTPIdx].nScreenY = 0;
                                }
                            }
                            else if( common.player[nTPIdx].nTic == 9 ) {
                                if (common.unitData[common.player[nTPIdx].nType].KNOCKBACK == 0){
                                    setPlayerMotion(nTPIdx, 20);
                                }
                                else {
                                    setPlayerMotion(nTPIdx, 21);
                                }
                            }

                            // nScreenX: 점프 높이, nScreenY: 수직 속도
                            common.player[nTPIdx].nScreenX += common.player[nTPIdx].nScreenY;
                            common.player[nTPIdx].nScreenY-=1*nUnitScale;
                            grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos-common.player[nTPIdx].nScreenX,7,common.player[nTPIdx].ticker);

                            common.player[nTPIdx].nTic += 1;
                            break;
                        }
                        case 39:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 8, common.player[nTPIdx].ticker)){
                                setPlayerMotion(nTPIdx, 1);
                            }
                            break;
                        }
                        case 45:{
                            if (grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, fDrawYPos, 8, common.player[nTPIdx].ticker)){
                                setPlayerMotion(nTPIdx, 1);
                            }
                            break;
                        }
                        case 46:{
                            grp.drawAni(gl, ANI_PLAYER[common.player[nTPIdx].nAniIdx], fDrawXPos, common.player[nTPIdx].nTemp[2], 2, common.player[nTPIdx].ticker);
                            drawHP(gl, nTPIdx, fDrawXPos, fDrawYPos);
                            /////////// 슈팅! ///////////
                            switch (common.player[nTPIdx].nScene) {
                                case 0:
                                    if (LibMath.isCollision(common.player[nTPIdx].nRealX, common.player[nTPIdx].nTemp[2],
                                            common.player[nTPIdx].nScreenX - 50*nUnitScale, common.player[nTPIdx].nScreenY - 50*nUnitScale, 100*nUnitScale, 100*nUnitScale) == true) {
                                        ++common.player[nTPIdx].nScene;
                                        common.player[nTPIdx].nTemp[1] = (float) Math.toRadians(325);
                                        common.player[nTPIdx].nScreenX = common.player[nTPIdx].nRealX + (200 + (LibMath.rnd(5) * 20)) * nUnitScale;
                                        common.player[nTPIdx].nScreenY = common.player[nTPIdx].nRealY;
                                        common.player[nTPIdx].nTemp[0] = 0;
                                    }
                                    break;
                                case 1:
                                    ++common.player[nTPIdx].nTic;
                                    if (common.player[nTPIdx].nTic > 10) {
                                        ++common.player[nTPIdx].nScene;
                                    }
                                    if (common.player[nTPIdx].nTic == 1) {
                                        if (common.player[nTPIdx].nTarget != -1){
                                            {
                                                int nDamage = getDamage(nTPIdx, common.player[nTPIdx].nTarget);
                                                int nPlayerIdx = nTPIdx;
                                                addEffectUnitHit(nPlayerIdx, common.player[nTPIdx].nTarget, 99);
                                                addHP(common.player[nTPIdx].nTarget, -nDamage);
                                                if (common.player[nTPIdx].nTarget == 0){
                                                    if (!skillProtectShell.bWork) {
                                                        addEnergyBar(0, -nDamage);
                                                    }
                                                    bHeroDamage = true;
                                                    if (common.bInfinity && common.powerPartsAddStats[25][0] > 0){
                                                        int nHPValue = (-nDamage*common.powerPartsAddStats[25][0] / 100);
                                                        if (nHPValue > -1){
                                                            nHPValue = -1;
                                                        }
                                                        addHPByHero(nPlayerIdx, nHPValue);
                                                        if (common.player[nPlayerIdx].nHP == 0){
                                                            setPlayerMotion(nPlayerIdx, 3);
                                                        }
                                                    }
                                                }
                                                else if (common.player[nTPIdx].nTarget == 2){					// 2번 에너지바 감소
                                                    addEnergyBar(1, -nDamage);
                                                }
                                                else if (common.player[nTPIdx].nTarget == 1){					// 1번 에너지 바 감소
                                                    addEnergyBar(3, -nDamage);
                                                }
                                                if (common.player[common.player[nTPIdx].nTarget].nHP == 0){
                                                    setPlayerMotion(common.player[nTPIdx].nTarget, 3);
                                                    common.player[nTPIdx].nTarget = -1;
                                                }
                                                else {
                                                    if (common.unitData[common.player[nTPIdx].nType].KNOCKBACK_ATTACK == 0
                                                            && common.unitData[common.player[nTPIdx].nType].KNOCKBACK_RATE > LibMath.rnd(100)){
                                                        if (common.player[nTPIdx].nTarget > 2) {
                                                            if (common.unitData[common.player[common.player[nTPIdx].nTarget].nType].KNOCKBACK == 0){
                                                                setPlayerMotion(common.player[nTPIdx].nTarget, 20);
                                                            }
                                                            else {
                                                                setPlayerMotion(common.player[nTPIdx].nTarget, 21);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    continue;
                                case 2:
                                    if (LibMath.isCollision(common.player[nTPIdx].nRealX, common.player[nTPIdx].nTemp[2],
                                            common.player[nTPIdx].nScreenX - 50*nUnitScale, common.player[nTPIdx].nScreenY - 50*nUnitScale, 100*nUnitScale, 100*nUnitScale) == true) {
                                        setPlayerMotion(nTPIdx, 1);
                                        common.player[nTPIdx].nRealX = common.player[nTPIdx].nRealX;
                                        continue;
                                    }
                                    break;
                            }
                            // 목표 지점 쪽으로 방향을 돌리며 가속 이동
                            common.player[nTPIdx].nTemp[1] = LibMath.turnToFace(
                                    LibMath.Vector2fMake(common.player[nTPIdx].nRealX, common.player[nTPIdx].nTemp[2]),
                                    LibMath.Vector2fMake(common.player[nTPIdx].nScreenX, common.player[nTPIdx].nScreenY),
                                    common.player[nTPIdx].nTemp[1], common.player[nTPIdx].nTemp[0]);
                            common.player[nTPIdx].nRealX += Math.cos(common.player[nTPIdx].nTemp[1]) * (10 + common.player[nTPIdx].nTemp[0]) * nUnitScale;
                            common.player[nTPIdx].nTemp[2] += Math.sin(common.player[nTPIdx].nTemp[1]) * (10 + common.player[nTPIdx].nTemp[0]) * nUnitScale;
                            common.player[nTPIdx].nTemp[0] += common.player[nTPIdx].nScene == 0 ? 0.05 : 0.02;
                            break;
                        }
                    }
                }
            }
        }
        if (common.player[2].nType == CommonHeader.TYPE_ENEMY_BOSS){
            drawBoss(gl, 2);
        }
        drawBase(gl, 1);

        if (boss7Effect.bWork) {
            float tmpX = boss7Effect.nNum - nMapMaxW + nGameScreenW + nMapScreenPosX;
            grp.drawAni(gl, ANI_PLAYER[35], tmpX, common.player[2].nRealY, 12, boss7Effect.ticker2);
            if (grp.getFrameInfo(ANI_PLAYER[35], 12, boss7Effect.ticker2.nTic, 3) == 1){
                if (boss7Effect.ticker2.nDelay == 0){
                    // 보스 스킬 범위 안의 아군에게 피해
                    float areaX1 = boss7Effect.nNum + grp.getAreaX(ANI_PLAYER[35], 12, 0, 0);
                    float areaX2 = areaX1 + grp.getAreaW(ANI_PLAYER[35], 12, 0, 0);
                    for (int i=0; i<CommonHeader.MAX_PLAYER; ++i){
                        if (common.player[i].bMyTeam && canAttack(2, i, false)){
                            int nTotalAtt = gameState.getHeroNormalAtt1(common.nBossType+CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.waveData.LEVEL, i);
                            if (LibMath.isCollision(common.player[i].nRealX, areaX1, areaX2)){
                                addEffectUnitHit(nTPIdx, i, 13);
                                addHP(i, -nTotalAtt);
                                if (i==0){
                                    if (!skillProtectShell.bWork) {
                                        addEnergyBar(0, -nTotalAtt);
                                    }
                                    bHeroDamage = true;
                                }else if (i == 1){
                                    addEnergyBar(3, -nTotalAtt);
                                }
                                if (common.player[i].nHP == 0){
                                    setPlayerMotion(i, 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        drawAllEffect(gl);
        drawAllDamageMessage(gl);

        float fMapLeftPos = -nMapMaxW + nGameScreenW + nMapScreenPosX;
        float fScreenEffectPosY = 0;
        if (screenEffect.bounce.bWork) {
            fScreenEffectPosY += screenEffect.bounce.nNow;
        }

        // 배경 이미지를 반복해서 화면에 보이는 부분만 그림
        int i = (int)(-nMapImgW/2);
        while (i < nMapMaxW - nGameScreenW + nMapImgW * 2) {
            if (-nMapImgW < i + fMapLeftPos && i + fMapLeftPos < nGameScreenW + nMapImgW/2){
                grp.drawAniOneFrame(gl,	ANI_BG, (int)(i + fMapLeftPos + nMapImgW/2), grp.lcdH/2+fScreenEffectPosY, 0, 2);
            }
            i = (int)(i + nMapImgW);
        }
    }

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 배경 이미지로 사용되는 ANI
	// 배경 이미지의 애니메이션 제어용 ANI ticker
	// 플레이어 ANI

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 배경 위에 그려지는 파티클 이펙트
	// 이펙트용 파티클 이미터
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 동전 이동 파티클 데이터
	// 배경을 흔드는 화면 효과
	// 상단 게임 UI 팝업
	// 하단 게임 UI 팝업
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 맵 이미지 크기 비율
	// 배경 이미지 한 장의 가로 크기
	// 상단 게임 UI의 y 위치
	// 하단 게임 UI의 y 위치
	// 실제 맵 화면이 나오는 부분의 가로 사이즈
	// 맵 전체의 가로 길이
	
	//  자동 움직임 관련 변수
	 
	// 배경 이미지가 움직임에 따른 이미지 오프셋 값
	
	public void drawBG(GL10 gl){
		float nTargetX=(nMapMaxW-common.player[0].nRealX-grp.lcdW/2)-100*nMoveAdd;
		float nAdd=0;
		if(screenEffect.bounce.bWork){
			grp.bounceProc(screenEffect.bounce);
			nAdd=screenEffect.bounce.nNow;
		}
		
		if(bAutoMoveMap){
			if(nTargetX!=nMapScreenPosX){
				nMapScreenPosX+=nAutoMoveMapAddNum;
				nAutoMoveMapTic++;
				if(nAutoMoveMapTic==10){
					bAutoMoveMap=false;
				}
			}else{
				bAutoMoveMap=false;
			}
		}else{
			if(nTargetX!=nMapScreenPosX){
				bAutoMoveMap=true;
				nAutoMoveMapAddNum=(int) ((nTargetX-nMapScreenPosX)/10.0f);
				nAutoMoveMapTic=0;
			}else{
				nMapScreenPosX=nTargetX;
			}
		}
		
		if(nMapScreenPosX<0){
			nMapScreenPosX=0;
		}
		if(nMapScreenPosX>nMapMaxW-grp.lcdW+50*nUnitScale){
			nMapScreenPosX=nMapMaxW-grp.lcdW+50*nUnitScale;
		}
		
		grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);

		float x=-nMapMaxW+nGameScreenW+nMapScreenPosX;

		grp.drawAniOneFrame(gl, ANI_BG, 1+(grp.lcdW/2-480*nMapScale), grp.lcdH/2+nAdd, 0, 0);
		grp.setFlip(true);
		grp.drawAniOneFrame(gl, ANI_BG, grp.lcdW/2+480*nMapScale-1, grp.lcdH/2+nAdd, 0, 0);
		grp.setFlip(false);

		if(sound.bFX){
			bgParticle2.update(0.1f);
			bgParticle2.renderParticles(gl, 0);
		}
		
		grp.drawAni(gl, ANI_BG, grp.lcdW/2, grp.lcdH/2+nAdd, 1, bgTicker);
		
		for(float i=-nMapImgW/2;i<nMapMaxW-nGameScreenW+nMapImgW*2;i+=nMapImgW){
			if((i+x>-nMapImgW)&&(i+x<nGameScreenW+nMapImgW/2)){
				grp.drawAniOneFrame(gl, ANI_BG, i+x+nMapImgW/2, grp.lcdH/2+nAdd, 0, 1);
			}
		}
	}
	
	public void drawBase(GL10 gl, int nLayer){
		if(common.bInfinity){
			return;
		}
		for(int i=1;i<3;i++){
			if(i==2){
				if(common.nBossType!=-1){
					break;
				}
			}
			float x=common.player[i].nRealX-nMapMaxW+nGameScreenW+nMapScreenPosX;
			float y=common.player[i].nRealY;
			
			switch(common.player[i].nMotion){
				case 1:
					// 남은 HP 비율에 따라 프레임 선택
					int nPercent=common.player[i].nHP*100/common.player[i].nMaxHP;
					int nAdd=0;
					if(nPercent<30){
						nAdd=2;
					}else if(nPercent<60){
						nAdd=1;
					}
					if(nLayer==0){
						grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 1+nAdd*2, 0);
					}else{
						grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 0+nAdd*2, common.player[i].ticker, true);
					}
				break;					
				case 3:
					switch(common.player[i].nScene){
						case 0:
							common.player[i].nTic++;
							if(i==1){
								if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 6, common.player[i].ticker, true)){
									common.player[i].nScene=1;
								}
							}else{
								if(nLayer==0){
									grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 7, 0);
								}else{
									common.player[i].nTic++;
									// 일정 주기마다 동전 이펙트 생성
									if(common.player[i].nTic%8==7){
										for(int j=0;j<4;j++){
											if(nEffectPoolNum<CommonHeader.MAX_EFFECTPOOL){
												effectPool[nEffectPoolNum].x=common.player[i].nRealX-20*nUnitScale;
												effectPool[nEffectPoolNum].y=common.player[i].nRealY;
												effectPool[nEffectPoolNum].nType=272;
												effectPool[nEffectPoolNum].nTic=0;
												effectPool[nEffectPoolNum].nTic2=0.01f;
												effectPool[nEffectPoolNum].nTic3=(float)Math.toRadians(180+45*j+LibMath.rnd(45));
												effectPool[nEffectPoolNum].bShow=true;
												effectPool[nEffectPoolNum].nParticleIdx=getParticle();
												if(effectPool[nEffectPoolNum].nParticleIdx!=-1){
													grp.setParticleData(peEffect[effectPool[nEffectPoolNum].nParticleIdx], PED_COIN_MOVE, grp.getImage(common.ANI_GAMEUI, 26, 0, 0), effectPool[nEffectPoolNum].x, effectPool[nEffectPoolNum].y);
												}
												nEffectPoolNum++;
											}
										}
									}
									if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 6, common.player[i].ticker, true)){
										common.player[i].nTic=0;
										grp.setAniDelay(0);
										common.player[i].nScene=1;
										grp.resetTicker(common.player[i].ticker);
									}
								}
							}
						break;
						case 1:
							if(i==2){
								if(nLayer==0){
									grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 9, 0);
								}else{
									if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 8, common.player[i].ticker, true)){
										if(common.nGameSubState!=SCENE_GAMEWON){
											common.player[i].nTic++;
											if(common.player[i].nTic==3){
												common.player[i].nTic=0;
												grp.setAniDelay(0);
												common.player[i].nScene=1;
												grp.resetTicker(common.player[i].ticker);
												
												setGameSubState(gl, SCENE_GAMEWON);
												setPlayerMotion(0, 5);
												nTic=0;
												grp.resetTicker(grp.aniTicker[19]);
												grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderY, -nGameUIHeaderY*4, 0.5f*nScale, 2, 1, 0);
												grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterY, grp.lcdH+100*nScale, 0.5f*nScale, 2, 1, 1);
											}
										}
									}
								}
							}else{
								grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], x, y, 7, common.player[i].ticker, true);
							}
						break;
						default:
						break;
					}
				break;
			}
		}
	}

	// 스킬 - 앞보호막.
	// 0 : k5_047 , 1 : xwolf_002
	
	public void drawBoss(GL10 gl, int i) {
		float nPX, nPY;
		
		nPX=common.player[i].nRealX-nMapTempPos;
		nPY=common.player[i].nRealY;
	
		nBossTic++;
		nBossTic2++;
		
		common.waveData.bOKNextWave=false;
		
		switch(common.player[i].nMotion) {
			case 1:
				if(common.nGameSubState==SCENE_PLAY_GAME)
					common.player[i].nRealX+=grp.getFrameInfo(ANI_PLAYER[35], 0, common.player[i].ticker.nTic, 0)*nMoveAdd;
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 0, common.player[i].ticker)) {
					if((common.player[i].nTarget=findPlayer(i, 3, 0, 0))!=-1) {
						setPlayerMotion(i, 8);
					} else {
						setPlayerMotion(i, 22);
					}
					if(common.player[i].nRealX<0) {
						if(common.bInfinity)
							common.player[i].nRealX=nMapMaxW-80*nUnitScale;
						else {
							// 보스 삭제
							common.player[i].nType=-1;
						}
					}
				} // if 에니메이션 
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 2:
				if(common.player[i].nTarget!=-1)
					if(grp.getFrameInfo(ANI_PLAYER[35], 3, common.player[i].ticker.nTic, 3)==1 && common.player[i].ticker.nDelay==0) {
						if(common.nBossType==7) {
							addEffectUnitHit(i, i, 23);
						} else if((common.player[i].nTarget=findPlayer(i, 3, 0, 0))!=-1) {
							// 공격 성공!!!!!
							// 효과알림.
							if(ANI_PLAYER[35].ani[3].frame[0].nTotalAreaInfo==2) {
								int nT=common.player[i].nTarget;
								addEffectUnitHit(i, nT, 13);
								for(int k=0; k<CommonHeader.MAX_PLAYER; k++) {
									if(common.player[k].bMyTeam==true) {
										if(canAttack(i, k, common.player[i].bMyTeam)==true) {
											float nX1, nX2;
											nX1=common.player[nT].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 3, 0, 1);
											nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 3, 0, 1);
											if(LibMath.isCollision(common.player[k].nRealX, nX1, nX2)==true) {
												// 공격효과 표시.
												int nDamage;
												nDamage=gameState.getHeroNormalAtt0(common.nBossType+CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.stageData.Unit_Level, k);
												addHP(k, -nDamage);
												if(common.nBossType==4)
													addEffectUnitHit(i, k, 13);
												if(k<3) {
													if(k==0) {
														bHeroDamage=true;
														if(skillProtectShell.bWork==false)
															addEnergyBar(0, -nDamage);
													} else if(k==1)
														addEnergyBar(3, -nDamage);
												}
												if(common.player[k].nHP==0)
													setPlayerMotion(k, 3);
												else {
													if(k!=0 && LibMath.rnd(100)<50)
														setPlayerMotion(k, common.unitData[common.player[k].nType].KNOCKBACK==0?20:21);
												}
											}
										}
									}
								}
							} else {
								int nDamage=gameState.getHeroNormalAtt0(common.nBossType+CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.stageData.Unit_Level, i);
								addHP(common.player[i].nTarget, -nDamage);
								if(common.player[i].nTarget==0) {
									if(skillProtectShell.bWork==false)
										addEnergyBar(0, -nDamage);
									bHeroDamage=true;
								}
								else if(common.player[i].nTarget==1)
									addEnergyBar(3, -nDamage);
								if(common.nBossType!=6) {
									bBoss6ChangeArmy=true;
									if(common.player[common.player[i].nTarget].nHP==0) {
										setPlayerMotion(common.player[i].nTarget, 3);
										common.player[i].nTarget=-1;
									}
								} else {
									// 6번째 보스만은 1회 공격시 무조건 아군 1명 사망 ㅠㅠ
									if(common.player[common.player[i].nTarget].nType==0
											|| common.player[common.player[i].nTarget].nType==2
											|| common.player[common.player[i].nTarget].nType==3
											|| common.player[common.player[i].nTarget].nType==8) {
										// 임시로 사망처리.
										common.player[common.player[i].nTarget].nType=-1;
										common.player[i].nTarget=-1;
										bBoss6ChangeArmy=true;
									}
								}
							}
						}
					}
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 3, common.player[i].ticker)) {
					if(common.nBossType==6) {
						setPlayerMotion(i, bBoss6ChangeArmy?9:22);
					} else {
						if(common.nBossType==8) {
							if((common.player[i].nTarget=findPlayer(i, 3, 0, 0))!=-1) {
								setPlayerMotion(i, 8);
							} else {
								setPlayerMotion(i, 9);
							}
						} else if(common.nBossType==7) {
							setPlayerMotion(i, nBossAttackCount>0?30:9);
						} else
							setPlayerMotion(i, 9);
					}
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 3:
				if(common.player[i].nTic<40) {
					if(!common.bInfinity) {
						if(common.player[i].nTic%9==8) {
							// 해골 터지는 이펙트.
							for(int k=0; k<4; k++) {
								if(nEffectPoolNum<CommonHeader.MAX_EFFECTPOOL) {
									effectPool[nEffectPoolNum].x=common.player[i].nRealX-20*nUnitScale;
									effectPool[nEffectPoolNum].y=common.player[i].nRealY;
									effectPool[nEffectPoolNum].nType=272;
									effectPool[nEffectPoolNum].nTic=0;
									effectPool[nEffectPoolNum].nTic2=0.01f;
									effectPool[nEffectPoolNum].nTic3=(float) Math.toRadians(80+(k*45)+LibMath.rnd(45));
									effectPool[nEffectPoolNum].bShow=true;
									effectPool[nEffectPoolNum].nParticleIdx=getParticle();
									if(effectPool[nEffectPoolNum].nParticleIdx!=-1)
										grp.setParticleData(peEffect[effectPool[nEffectPoolNum].nParticleIdx], PED_COIN_MOVE, grp.getImage(common.ANI_GAMEUI, 26, 0, 0), effectPool[nEffectPoolNum].x, effectPool[nEffectPoolNum].y);
									nEffectPoolNum++;
								}
							}
						}
						common.player[i].nTic++;
					}
				}
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, common.nBossType==5?14:8, common.player[i].ticker)) {
					if(!common.bInfinity) {
						gameState.calAchievement(common.nBossType+6);
						setGameSubState(gl, SCENE_GAMEWON);
						nTic=0;
						grp.resetTicker(grp.aniTicker[19]);
						grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderY, -nGameUIHeaderY*4.0f, 0.5f*nScale, 2.0f, 1,  0);
			 			grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterY, grp.lcdH+100f*nScale, 0.5f*nScale, 2.0f, 1,  1);
				 		common.player[i].nType=-1;
					} else {
						// 무한 모드 보스. Kill 처리!!!
						common.waveData.bOKKillBoss=true;
						common.waveData.nextWaveTic=200;
						int n=common.waveData.waveCount/4, p;
						float nX, nY;
						
						for(int t=0; t<n; t++) {
							p=100+(LibMath.rnd(10)*20);
							// 동전 떨굼
							nX=common.player[i].nRealX-(p*nUnitScale);
							nY=common.player[i].nRealY-((10+(LibMath.rnd(4)*5))*nUnitScale);
							if(nX>nMapEdgyR)
								nX=nMapEdgyR-((100+(LibMath.rnd(4)*20))*nUnitScale);
							addCoin(DRAW_ITEM_GEM, nX, nY, 1);
						}
						n=common.waveData.waveCount/2;
						for(int t=0; t<n; t++) {
							p=100+(LibMath.rnd(10)*20);
							nX=common.player[i].nRealX-(p*nUnitScale);
							nY=common.player[i].nRealY-((10+(LibMath.rnd(4)*5))*nUnitScale);
							if(nX>nMapEdgyR)
								nX=nMapEdgyR-((100+(LibMath.rnd(4)*20))*nUnitScale);
							addCoin(DRAW_ITEM_COIN, nX, nY, 10+(LibMath.rnd(3)*5));
						}
						
						common.player[i].nType=-1;
					}
				}
				break;
			case 8:
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 2, common.player[i].ticker)) {
					setPlayerMotion(i, 2);
					bBoss6ChangeArmy=false;
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 9:
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 4, common.player[i].ticker)) {
					setPlayerMotion(i, 22);
				}
				if(common.nBossType==6 && bBoss6ChangeArmy==true) {
					if(common.player[i].ticker.nTic==30 && common.player[i].ticker.nDelay==0) {
						addPlayer(112, false, common.player[i].nRealX-(156f*nUnitScale), nPY);
						bBoss6ChangeArmy=false;
					}
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 10:
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
					setPlayerMotion(i, 12);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 11:
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker)) {
					setPlayerMotion(i, 22);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 12:
				// 공격 애니메이션 출력.
				// 공격해야함.
				if(common.player[i].nTarget!=-1)
					if(grp.getFrameInfo(ANI_PLAYER[35], 6, common.player[i].ticker.nTic, 3)==1 && common.player[i].ticker.nDelay==0) {
						// 공격 성공!!!!!
						if((common.player[i].nTarget=findPlayer(i, 6, 0, 0))!=-1) {
							
							// 광역타겟임????
							if(ANI_PLAYER[35].ani[6].frame[0].nTotalAreaInfo==2) {
								int nT=common.player[i].nTarget;
								// 효과알림.
								if(common.nBossType!=5)
									addEffectUnitHit(i, nT, 14);
								for(int k=0; k<CommonHeader.MAX_PLAYER; k++) {
									if(common.player[k].bMyTeam==true) {
										if(canAttack(i, k, common.player[i].bMyTeam)==true) {
											float nX1, nX2;
											nX1=common.player[nT].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
											nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
											if(LibMath.isCollision(common.player[k].nRealX, nX1, nX2)==true) {
												// 공격효과 표시.
												int nDamage=gameState.getHeroNormalAtt1(common.nBossType+CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.stageData.Unit_Level, k);
												addHP(k, -nDamage);
												if(k<3) {
													if(k==0) {
														if(skillProtectShell.bWork==false)
															addEnergyBar(0, -nDamage);
														bHeroDamage=true;
													}
													else if(k==1)
														addEnergyBar(3, -nDamage);
												}
												if(common.player[k].nHP==0)
													setPlayerMotion(k, 3);
												addEffectUnitHit(i, k, common.nBossType==5?20:14);
												if(k>2) {
													setPlayerMotion(k, common.unitData[common.player[k].nType].KNOCKBACK==0?20:21);
												}
											}
										}
									}
								}
							} else {
								int nDamage=gameState.getHeroNormalAtt1(common.nBossType+CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.stageData.Unit_Level, i);
								// 효과알림.
								addEffectUnitHit(i, common.player[i].nTarget, 14);
	
								addHP(common.player[i].nTarget, -nDamage);
								if(common.player[i].nTarget==0) {
									if(skillProtectShell.bWork==false)
										addEnergyBar(0, -nDamage);
									bHeroDamage=true;
								}
								else if(common.player[i].nTarget==1)
									addEnergyBar(3, -nDamage);
								if(common.player[common.player[i].nTarget].nHP==0) {
									setPlayerMotion(common.player[i].nTarget, 3);
									common.player[i].nTarget=-1;
								}
							}
						}
					}
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
					setPlayerMotion(i, 11);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 22:
				// 대기삼태기
				// 에너미 1마리 당겨옴...!
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 1, common.player[i].ticker)) {
					getEenemyBossAttack(i);
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 23:
				// 보스의 적 소환 스킬.
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene++;
						}
						break;
					case 1:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
							nBossAttackCount++;
							float nX, nY;
							nX=common.player[i].nRealX-(184*nUnitScale);
							nY=common.player[i].nRealY;
							nY+=(16*nUnitScale);
							
							addPlayer(101, false, nX, nY+
									((LibMath.rnd(100)<50?
											-LibMath.rnd(10):
												LibMath.rnd(10))*nUnitScale));
							
							sortObj();
							
							// 10번 소환시 보스전 활성화.
							if(nBossAttackCount==10) {
								setPlayerMotion(i, 11);
								nBossTic2=0;
							}
						}
						break;
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 24:
				if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
					setPlayerMotion(i, 11);
				}
				// 체력바 출력.
				drawHP(gl, i, nPX, nPY);
				break;
			case 25:
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene++;
							tempBossPos.x=common.player[i].nRealX;
							common.player[i].nRealX=-1000;
						}
						break;
					case 1:
					case 3:
						common.player[i].nTic++;
						if(nBossAttackScene==3)
							nPX=tempBossPos.x-(grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 0)/2)-nMapTempPos;
						else
							nPX=tempBossPos.x-nMapTempPos;
						grp.drawAniOneFrame(gl, // elefendo_001
								ANI_PLAYER[common.player[i].nAniIdx],
								nPX, nPY-(common.player[i].nTic*40*nUnitScale), 6, 0);
						
						if(common.player[i].nTic>15) {
							common.player[i].nTic=0;
							
							if(nBossAttackScene==1) {
								// 공격!!
								common.player[i].nRealX=tempBossPos.x-(grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 0)/2);
								addEffectUnitHit(common.player[i].nRealX, common.player[i].nRealY, common.player[i].nAniIdx, 14);
								grp.setBounce(screenEffect.bounce, 10*nUnitScale, 3*nUnitScale);
								
								grp.resetTicker(common.player[i].ticker);
								float nX1, nX2;
								nX1=common.player[i].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
								nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 6, 0, 1);
								for(int j=0; j<CommonHeader.MAX_PLAYER; j++) {
									if(common.player[j].bMyTeam==true) {
										if(canAttack(i, j, common.player[i].bMyTeam)==true) {
											if(LibMath.isCollision(common.player[j].nRealX, nX1, nX2)==true) {
												// 공격효과 표시.
												int nDamage=gameState.getHeroNormalAtt1(common.nBossType+CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.stageData.Unit_Level, j);
												addHP(j, -nDamage);
												if(j<3) {
													if(j==0) {
														if(skillProtectShell.bWork==false)
															addEnergyBar(0, -nDamage);
														bHeroDamage=true;
													}
													else if(j==1)
														addEnergyBar(3, -nDamage);
												}
												if(common.player[j].nHP==0)
													setPlayerMotion(j, 3);
												else if(j>1) {
													setPlayerMotion(j, common.unitData[common.player[j].nType].KNOCKBACK==0?20:21);
												}
											}
										}
									}
								}
							} else {
								common.player[i].nRealX=tempBossPos.x;
							}
							nBossAttackScene++;
						}
						
						break;
					case 2:
						common.player[i].nTic++;
						grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker);
						if(common.player[i].nTic>100) {
							common.player[i].nTic=0;
							nBossAttackScene=99;
						}
						break;
					case 4:
						common.player[i].nTic++;
						grp.drawAniOneFrame(gl, // elefendo_001
								ANI_PLAYER[common.player[i].nAniIdx],
								nPX, nPY-((5-common.player[i].nTic)*15*nUnitScale), 6, 1);
						if(common.player[i].nTic>5)
							nBossAttackScene++;
						break;
					case 5:
						common.player[i].nTic++;
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
					case 99:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene=3;
							common.player[i].nRealX=-1000;
						}
						break;
				}
				break;
			case 26:
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 5, common.player[i].ticker)) {
							nBossAttackScene++;
							addEffectUnitHit(common.player[0].nRealX-(10f*nUnitScale), common.player[0].nRealY-(15f*nUnitScale),
									common.player[i].nAniIdx, 14);
							addEffectUnitHit(common.player[0].nRealX+(10f*nUnitScale), common.player[0].nRealY+(15f*nUnitScale),
									common.player[i].nAniIdx, 14);
						}
						break;
					case 1:
						if(common.player[i].ticker.nTic==0 && common.player[i].ticker.nDelay==10) {
							grp.setBounce(screenEffect.bounce, 10*nUnitScale, 3*nUnitScale);
							
							for(int j=0; j<CommonHeader.MAX_PLAYER; j++) {
								if(common.player[j].bMyTeam==true) {
									if(canAttack(i, j, common.player[i].bMyTeam)==true) {
										float nX1, nX2;
										nX1=common.player[0].nRealX+grp.getAreaX(ANI_PLAYER[common.player[i].nAniIdx], 5, 0, 1);
										nX2=nX1+grp.getAreaW(ANI_PLAYER[common.player[i].nAniIdx], 5, 0, 1);
										if(LibMath.isCollision(common.player[j].nRealX, nX1, nX2)==true) {
											// 공격효과 표시.
											int nDamage=gameState.getHeroNormalAtt1(common.nBossType+CommonHeader.TYPE_ENEMY_BOSS_IDX0, common.stageData.Unit_Level, j);
											addHP(j, -nDamage);
											if(j<3) {
												if(j==0) {
													if(skillProtectShell.bWork==false)
														addEnergyBar(0, -nDamage);
													bHeroDamage=true;
												}
												else if(j==1)
													addEnergyBar(3, -nDamage);
											}
											if(common.player[j].nHP==0)
												setPlayerMotion(j, 3);
											else if(j>1) {
												setPlayerMotion(j, 38);
											}
										}
									}
								}
							}
						}
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 6, common.player[i].ticker)) {
							common.player[i].nTic++;
							nBossAttackScene++;
						}
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
				}
				drawHP(gl, i, nPX, nPY);
				break;
			case 27:
				switch(nBossAttackScene) {
					case 0:
						if(common.player[i].ticker.nTic==27 && common.player[i].ticker.nDelay==0) {
							int j, n, nCount;
							
							for(n=0; n<6; n++) {
								if(nEffectPoolNum<CommonHeader.MAX_EFFECTPOOL) { // 이펙트 풀 최대치
									j=nEffectPoolNum;
									effectPool[j].x=common.player[2].nRealX-(40f*nUnitScale);
									effectPool[j].y=common.player[2].nRealY-(100f*nUnitScale);
									effectPool[j].nType=274;
									effectPool[j].nTic=0;
									effectPool[j].nTic2=0.05f;
									effectPool[j].nTic3=(float) Math.toRadians((n*20)+120);
									effectPool[j].bShow=j==0;
									grp.resetTicker(effectPool[nEffectPoolNum].ticker);
									grp.resetTicker(effectPool[nEffectPoolNum].ticker2);
									
									effectPool[j].nAniIdx=skillAZMCount+10;
		
									effectPool[j].nParticleIdx=getParticle();
									if(effectPool[j].nParticleIdx!=-1)
										grp.setParticleData(peEffect[effectPool[j].nParticleIdx], PED_MISSILE, null, effectPool[j].x, effectPool[j].y);
		
									// 화면 안의 아군 중 최대 10명에서 무작위 타겟 선택.
									nCount=0;
									int[] targetIdx=new int[10];
									
									for(int k=2; k<CommonHeader.MAX_PLAYER; k++) {
										if(common.player[k].nType!=-1 && common.player[k].bMyTeam==true)
										if(common.player[k].nMotion!=3) {
											if((common.player[k].nRealX-nMapTempPos)>0) {
												targetIdx[nCount]=k;
												nCount++;
												if(nCount==10)
													break;
											}
										}
									}
									if(nCount>0) {
										effectPool[j].nTarget=targetIdx[LibMath.rnd(nCount)];
									} else
										effectPool[j].nTarget=0;
									skillBossAZMCount++;
									nEffectPoolNum++;
									sound.playSoundWithKey("SFX_27");
									sound.playEffectSound(R.raw.mp3_sfx_27, false);
								}
							}
						}
						
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 8, common.player[i].ticker)) {
							nBossAttackScene++;
							common.player[i].nTic=0;
							skillBossAZMCount=0;
						}
						
						break;
					case 1:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 9, common.player[i].ticker)) {
							nBossAttackScene++;
							common.player[i].nTic=0;
						}
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 10, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
				}
				
				drawHP(gl, i, nPX, nPY);
				break;
			case 28:
				switch(nBossAttackScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 11, common.player[i].ticker)) {
							nBossAttackScene++;
							grp.resetTicker(bossTicker[0]);
							grp.resetTicker(bossTicker[1]);
							common.player[i].nTic=0;
						}
						break;
					case 1:
						if(grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY, 12, common.player[i].ticker)) {
							common.player[i].nTic++;
							if(common.player[i].nTic>10) {
								setPlayerMotion(i, 22);
							}
							for(int j=0; j<CommonHeader.MAX_PLAYER; j++) {
								if(common.player[j].bMyTeam==true)
								if(j!=1) {
									addEffectUnitHit(i, j, 273);
									addHP(j, SKILL_BOSS5_DAMGAE);
									if(j==0)
										addEnergyBar(0, SKILL_BOSS5_DAMGAE);
									if(common.player[j].nHP==0)
										setPlayerMotion(j, 3);
									else if(j>1 && common.player[j].nType>=0) {
										setPlayerMotion(j, common.unitData[common.player[j].nType].KNOCKBACK==0?20:21);
									}
								}
							}
						}
						
						// 불꽃 추가.
						float nFireX;
						nFireX=nPX-(340*nUnitScale);
						grp.drawAni(gl, ANI_PLAYER[common.player[i].nAniIdx], nPX, nPY,
								20, bossTicker[0], false);
						
						float nFireW=175*nUnitScale;
						
						if(nFireX<grp.lcdW) {
							int nDrawX=(int) nFireX;
							while(nDrawX>-nFireW) {
								grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], nDrawX,
										nPY, 20, bossTicker[0].nTic);
								nDrawX=(int) (nDrawX-nFireW);
							}
						} else {
							int nDrawX=grp.lcdW;
							while(nDrawX>-nFireW) {
								grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[i].nAniIdx], nDrawX,
										nPY, 20, bossTicker[0].nTic);
								nDrawX=(int) (nDrawX-nFireW);
							}
						}
						break;
				}
				
				drawHP(gl, i, nPX, nPY);
				break;
			case 29:
				switch(common.player[i].nScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 5, common.player[i].ticker)) {
							common.player[i].nScene++;
							boss7Effect=new LibGraphics.SUBDRAWDATA();
							boss7Effect.bWork=true;
							boss7Effect.nNum=(int) common.player[0].nRealX;
						}
						break;
					case 1:
						common.player[i].nTic++;
						
						grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 6, common.player[i].ticker);
						if(common.player[i].nTic>200) {
							common.player[i].nScene++;
							boss7Effect=new LibGraphics.SUBDRAWDATA();
						}
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, nBossAttackCount>0?30:22);
						}
						break;
				}
				
				drawHP(gl, i, nPX, nPY);
				break;
			case 30:
				nBossAttackCount--;
				grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 0, common.player[i].ticker);
				if(nBossAttackCount<0) {
					setPlayerMotion(i, 22);
				}
				break;
			case 31:
				if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 13, common.player[i].ticker)) {
					common.player[i].nAttackDir=(int) common.player[i].nRealX;
					common.player[i].nRealX=-100;
					setPlayerMotion(i, 32);
				}
				break;
			case 32:
				common.player[i].nTic++;
				if(common.player[i].nTic==50) {
					// 사라졌던 위치 앞쪽으로 무작위 오프셋을 두고 다시 등장.
					float nOffset=LibMath.rnd(5)*20*nScale;
					common.player[i].nRealX=(LibMath.rnd(100)<50?-1:1)*nOffset+200+common.player[i].nAttackDir;
					
					if(common.player[i].nRealX>nMapMaxW)
						common.player[i].nRealX=nMapMaxW-(50*nScale);
				}
				if(common.player[i].nTic>50) {
					if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 14,
							common.player[i].ticker)) {
						setPlayerMotion(i, 22);
					}
				}
				break;
			case 33:
				switch(common.player[i].nScene) {
					case 0:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 5, common.player[i].ticker)) {
							common.player[i].nScene++;
						}
						break;
					case 1:
						if(common.player[i].ticker.nTic==2 && common.player[i].ticker.nDelay==0) {
							common.player[i].nTic++;
							addEffectUnitHit(i, i, 24);
							if(common.player[i].nTic>2)
								common.player[i].nScene++;
						}
						grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 6, common.player[i].ticker);
						break;
					case 2:
						if(grp.drawAni(gl, ANI_PLAYER[35], nPX, nPY, 7, common.player[i].ticker)) {
							setPlayerMotion(i, 22);
						}
						break;
				}
				drawHP(gl, i, nPX, nPY);
				break;
		}
	}

	public void drawCoin(GL10 gl, int nIndex) {

		float fDrawXPos = coinPool[nIndex].nRealX - nMapTempPos;
		int aniArray = 0;

		coinSwitch:
		switch (coinPool[nIndex].nType) {

			case DRAW_ITEM_COIN:
				switch (coinPool[nIndex].nScene) {

					case 0:
						if (grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 31, coinPool[nIndex].ticker)) {

							coinPool[nIndex].nScene++;
							coinPool[nIndex].nTic = 0;
						}
						break;

					case 1:

						if (common.nGameSubState == SCENE_PLAY_GAME) {
							coinPool[nIndex].nTic++;
						}

						if (coinPool[nIndex].nTic < 120) {

							grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 32, coinPool[nIndex].ticker);
						}
						else {

							if (coinPool[nIndex].nTic >= 150) {

								deleteCoin(nIndex);
								break;
							}

							grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 36, coinPool[nIndex].ticker);
						}

						float nCX = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 32, aniArray, 0);
						float nCW = grp.getAreaW(ANI_PLAYER[11], 32, aniArray, 0);

						if (LibMath.isCollision(common.player[0].nRealX, nCX, nCX + nCW)) {

							nAddGold += coinPool[nIndex].nCoinAddNum;

							sound.playSoundWithKey("SFX_22");
							sound.playEffectSound(R.raw.mp3_sfx_22,false);

							addEffectUnitHit(fDrawXPos, coinPool[nIndex].nRealY, 0, 281);
							addEffectUnitHit(fDrawXPos, coinPool[nIndex].nRealY, coinPool[nIndex].nCoinAddNum, 279);

							grp.resetTicker(coinPool[nIndex].ticker);
							deleteCoin(nIndex);
						}

						break;
				}

				break;

			case DRAW_ITEM_RESOURCE:

				switch (coinPool[nIndex].nScene) {

					case 0:

						if (grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 28, coinPool[nIndex].ticker)) {
							coinPool[nIndex].nScene++;
							coinPool[nIndex].nTic = 0;
						}

						break;

					case 1:

						if (common.nGameSubState == SCENE_PLAY_GAME) {
							coinPool[nIndex].nTic++;
						}

						if (coinPool[nIndex].nTic < 220) {

							grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 29, coinPool[nIndex].ticker);
						}
						else {

							if (coinPool[nIndex].nTic >= 250) {

								deleteCoin(nIndex);
								break;
							}

							grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 35, coinPool[nIndex].ticker);
						}

						float nCX = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 29, aniArray, 0);
						float nCW = grp.getAreaW(ANI_PLAYER[11], 29, aniArray, 0);

						if (LibMath.isCollision(common.player[0].nRealX, nCX, nCX + nCW)) {

							sound.playSoundWithKey("SFX_25");
							sound.playEffectSound(R.raw.mp3_sfx_25,false);

							addEnergyBar(2, coinPool[nIndex].nCoinAddNum);
							deleteCoin(nIndex);

							addEffectUnitHit(fDrawXPos, coinPool[nIndex].nRealY, 0, 282);
							addEffectUnitHit(fDrawXPos, coinPool[nIndex].nRealY, coinPool[nIndex].nCoinAddNum, 278);

							nNowOilTank += coinPool[nIndex].nCoinAddNum;

							if (nNowOilTank > nMaxOilTank) {
								nNowOilTank = nMaxOilTank;
							}
						}

						break;
				}
				break;

			case DRAW_ITEM_EMERGENCY_RESOURCES:
				switch (coinPool[nIndex].nScene) {

					case 0:
						grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 22, coinPool[nIndex].ticker);

						float nCX = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 22, aniArray, 0);
						float nCW = grp.getAreaW(ANI_PLAYER[11], 22, aniArray, 0);

						if (LibMath.isCollision(common.player[0].nRealX, nCX, nCX + nCW)) {

							addEnergyBar(2, coinPool[nIndex].nCoinAddNum);
							deleteCoin(nIndex);
							addEffectUnitHit(fDrawXPos, coinPool[nIndex].nRealY, 0, 280);

							nNowOilTank += coinPool[nIndex].nCoinAddNum;

							sound.playSoundWithKey("SFX_25");
							sound.playEffectSound(R.raw.mp3_sfx_25,false);

							if (nNowOilTank > nMaxOilTank) {
								nNowOilTank = nMaxOilTank;
							}
						}

						break;
				}
				break;

			case DRAW_ITEM_MINE:
				switch (coinPool[nIndex].nScene) {
					case 0:
						grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 46, coinPool[nIndex].ticker);

						if ((coinPool[nIndex].nTic % 10) == 0) {

							float nCX2 = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 46, aniArray, 0);
							float nCW2 = grp.getAreaW(ANI_PLAYER[11], 46, aniArray, 0);

							for (int j = 0; j < CommonHeader.MAX_PLAYER; j++) {
								if (common.player[j].bMyTeam == false && common.player[j].nMotion != 3) {
									if (common.player[j].nType != -1) {
										if (LibMath.isCollision(common.player[j].nRealX, nCX2, nCX2 + nCW2)) {
											coinPool[nIndex].nScene++;
											coinPool[nIndex].nTic = 0;
											grp.resetTicker(coinPool[nIndex].ticker);
											sound.playSoundWithKey("SFX_30");
											sound.playEffectSound(R.raw.mp3_sfx_30,false);
											break;
										}
									}
								}
							}
						}

						if (common.nGameSubState == SCENE_PLAY_GAME) {
							coinPool[nIndex].nTic++;
						}

						break;

					case 1:

						grp.drawAni(gl, ANI_PLAYER[11], fDrawXPos, coinPool[nIndex].nRealY, 47, coinPool[nIndex].ticker);

						if (common.nGameSubState == SCENE_PLAY_GAME) {
							coinPool[nIndex].nTic++;

							if (coinPool[nIndex].nTic > 20) {
								bWorkMine = false;

								float
								nCX2 = coinPool[nIndex].nRealX + grp.getAreaX(ANI_PLAYER[11], 46, aniArray, 1);
								float nCW2 = grp.getAreaW(ANI_PLAYER[11], 46, aniArray, 1);

								for (int j = 0; j < CommonHeader.MAX_PLAYER; j++) {

									if (common.player[j].bMyTeam == false && common.player[j].nMotion != 3) {
										
										if (common.player[j].nType != -1) {
											
											if (LibMath.isCollision(common.player[j].nRealX, nCX2, nCX2 + nCW2)) {
												
												int nDmg = gameState.getHeroNormalAtt0(4, common.userData.getHeroLevel(4), j);

												addHPByHero(j, -nDmg);

												if (j == 2) {
													addEnergyBar(1, -nDmg);
												}

												if (common.player[j].nHP == 0) {
													
													setPlayerMotion(j, 3);
												}
												else {
													
													if ((LibMath.rnd(100) < 5)) {
														
														if (j > 2) {

															setPlayerMotion(
															j,
															(common.unitData[common.player[j].nType].KNOCKBACK == 0) ? 20 : 21);
														}
													}
												}
											}
										}
									}
								}

								addEffectUnitHit(coinPool[nIndex].nRealX, coinPool[nIndex].nRealY, 0, 2);
								deleteCoin(nIndex);
							}
						}

						break;
				}
				break;

			case DRAW_ITEM_POWER_PARTS: // Power Part Item
				switch (coinPool[nIndex].nScene) {

					case 0: // 파츠 등장
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fDrawXPos, coinPool[nIndex].nRealY, 15, (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE + (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART * 3)));

						if (grp.drawAni(gl, common.ANI_GAMEUI, fDrawXPos, coinPool[nIndex].nRealY, 14, coinPool[nIndex].ticker)) {
							coinPool[nIndex].nScene++;
							coinPool[nIndex].nTic = 0;
						}

						break;
						
					case 1: // 파츠 보유 중
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fDrawXPos, coinPool[nIndex].nRealY, 15, (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE + (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART * 3)));

						if (common.nGameSubState == SCENE_PLAY_GAME) {
							coinPool[nIndex].nTic++;

							if (coinPool[nIndex].nTic > 150) {
								coinPool[nIndex].nScene++;
								coinPool[nIndex].nTic = 0;
							}
						}
						
						break;
						
					case 2: // 파츠 사라지는 중

						//사라질 때 깜빡임
						if(coinPool[nIndex].nTic % 4 < 3)
							grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fDrawXPos, coinPool[nIndex].nRealY, 15, (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE + (dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART * 3)));
											
						if (common.nGameSubState == SCENE_PLAY_GAME) {
							coinPool[nIndex].nTic++;

							if (coinPool[nIndex].nTic > 50) {
								dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART = -1;
								deleteCoin(nIndex);
								break coinSwitch;
							}
						}
						
						break;
				}
				if(coinPool[nIndex].nScene > 0) {
					float _X = coinPool[nIndex].nRealX - 30 * nInfinityGameUIScale;
					float _W = 60 * nInfinityGameUIScale;
					
					if(LibMath.isCollision(common.player[0].nRealX, _X, _X + _W)) {
						if(gameState.addPowerParts(dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum])) {
							sound.playSoundWithKey("SFX_22");
							sound.playEffectSound(R.raw.mp3_sfx_22,false);
							addGetPartsInfo(dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].NAME_STRING_IDX, dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].GRADE);
							dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART = -1;
							deleteCoin(nIndex);
						}
					}
				}
				break;

				case DRAW_ITEM_GEM: // Gem
					switch(coinPool[nIndex].nScene)
					{
						case 0:
							if(grp.drawAni(gl, common.ANI_GAMEUI, fDrawXPos, coinPool[nIndex].nRealY, 27, coinPool[nIndex].ticker))
							{
								coinPool[nIndex].nScene++;
								coinPool[nIndex].nTic = 0;
								grp.resetTicker(coinPool[nIndex].ticker);
							}
							break;
						case 1:
							grp.drawAni(gl, common.ANI_GAMEUI, fDrawXPos, coinPool[nIndex].nRealY, 28, coinPool[nIndex].ticker);
							if (common.nGameSubState == SCENE_PLAY_GAME) {
								coinPool[nIndex].nTic++;
								if(coinPool[nIndex].nTic > 150) {
									coinPool[nIndex].nScene++;
									coinPool[nIndex].nTic = 0;
									grp.resetTicker(coinPool[nIndex].ticker);
								}
							}
							break;
						case 2:
							grp.drawAni(gl, common.ANI_GAMEUI, fDrawXPos, coinPool[nIndex].nRealY, 29, coinPool[nIndex].ticker);
							if (common.nGameSubState == SCENE_PLAY_GAME) {
								coinPool[nIndex].nTic++;
								if(coinPool[nIndex].nTic > 50) {
									dropPowerPartsInfo[coinPool[nIndex].nCoinAddNum].PART = -1;
									deleteCoin(nIndex);
									break coinSwitch;
								}
							}
							break;
					}
					if(coinPool[nIndex].nScene > 0) {
						float _X = coinPool[nIndex].nRealX - 30 * nInfinityGameUIScale;
						float _W = 60 * nInfinityGameUIScale;

						if(LibMath.isCollision(common.player[0].nRealX, _X, _X + _W)) {
							sound.playSoundWithKey("SFX_22");
							sound.playEffectSound(R.raw.mp3_sfx_22,false);
							nAddGem++;
							deleteCoin(nIndex);
						}
					}
					break;

			default:
				break;
			}
		}

	public void drawEnergyBar(GL10 gl, float nY)
	{
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 1);
		grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 24, headerUITicker[0]);
		grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 25, headerUITicker[1]);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  260 * nScale, gameUIFooterPopup.nTic  -  75 * nScale, 12, 0);

		int nMain1st = 0;
		int nMain2nd = 1;

		// a fifth bar is shown while the protect shell skill works
		int max = skillProtectShell.bWork ? 5 : 4;

		float nGapW = 0;
		float nEnergyBar = 0;

		for (int i = 0; i < max; i++) {

			int nFullValue = 0;
			switch (i) {

				case 0:
					nFullValue = common.player[nMain1st].nMaxHP;
					break;

				case 1:
					nFullValue = common.player[2].nMaxHP;
					break;

				case 2:
					nFullValue = nMaxOilTank;
					break;

				case 3:
					nFullValue = common.player[nMain2nd].nMaxHP;
					break;

				case 4:
					nFullValue = gameState.getHeroHP(3, common.userData.getHeroLevel(3));
					break;

			}

			if (common.nNowEnergy[i] != common.nDestEnergy[i]) {

				if (common.bAddEnergy[i]) {
					common.nNowEnergy[i] += common.nEnergyBarTic[i];
					common.nEnergyBarTic[i]++;

					if (common.nNowEnergy[i] > common.nDestEnergy[i]) {
						common.nNowEnergy[i] = common.nDestEnergy[i];
					}
				}
				else {
					common.nNowEnergy[i] -= common.nEnergyBarTic[i];
					common.nEnergyBarTic[i] += 2;

					if (common.nNowEnergy[i] < common.nDestEnergy[i]) {
						common.nNowEnergy[i] = common.nDestEnergy[i];
					}
				}
			}
			else {

				common.nNowEnergy[i] = common.nDestEnergy[i];
			}

			nGapW = ((i < 2) ? 250 : 155) * nScale;

			switch (i) {

				case 0:
				case 1:
				case 4:
					nGapW =  250 * nScale;
					break;
				case 2:
					nGapW =  155 * nScale;
					break;
				case 3:
					nGapW =  110 * nScale;
					break;
			}

			nEnergyBar = common.nNowEnergy[i] * nGapW / nFullValue;

			if (i < 2) {

				switch (i) {

					case 0:
						nEnergyBarX = grp.lcdW / 2 -  388 * nScale + (nGapW - nEnergyBar);
						break;

					case 1:
						nEnergyBarX = grp.lcdW / 2 +  134 * nScale;
						break;
				}

				grp.setClip(gl, nEnergyBarX, nY -  40 * nScale, nEnergyBar, 60 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, i * 2 + 2);
				grp.reSetClip(gl);
			}

			else if (i == 2) {

				grp.setClip(gl, grp.lcdW / 2 -  260 * nScale -  45 * nScale, (gameUIFooterPopup.nTic -  75 * nScale) +  8 * nScale, nEnergyBar, 17 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  260 * nScale, gameUIFooterPopup.nTic  -  75 * nScale, 12, 1);
			}

			else if (i == 3) {
				
				grp.reSetClip(gl);
				nEnergyBarX = grp.lcdW / 2 -  50 * nScale;
				grp.setClip(gl, nEnergyBarX, nY +  12 * nScale, nEnergyBar, 10 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 6);				
			}

			else if (i == 4) {

				nEnergyBarX = grp.lcdW / 2 -  388 * nScale + (nGapW - nEnergyBar);
				grp.setClip(gl, nEnergyBarX, nY -  40 * nScale, nEnergyBar, 60 * nScale);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 8);
				grp.reSetClip(gl);
			}
		}

		grp.reSetClip(gl);

		grp.drawNumberZeroBase(gl, grp.lcdW / 2 -  230 * nScale, gameUIFooterPopup.nTic -  88 * nScale, common.nNowEnergy[2], 2, common.ANI_GAMEUI, 8, 15 * nScale, 18 * nScale, 4, true);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  220 * nScale, gameUIFooterPopup.nTic -  82 * nScale, 8, 10);
		grp.drawNumberZeroBase(gl, grp.lcdW / 2 -  150 * nScale, gameUIFooterPopup.nTic -  88 * nScale, nMaxOilTank, 2, common.ANI_GAMEUI, 8, 15 * nScale, 18 * nScale, 4, true);

		nEnergyBarX = grp.lcdW / 2 -  66 * nScale;
		grp.setClip(gl, nEnergyBarX, nY +  12 * nScale, nEnergyBar, 5 * nScale);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, nY, 2, 6);
		grp.reSetClip(gl);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 -  55 * nScale + ( 110 * nScale * common.player[0].nRealX / nMapMaxW), nY, 2, 7);
	}

	public void drawGAMEUI(GL10 gl, boolean bShow) {
		float tY = 0.0f;
		float tX = 0, tY2 = 0;
		float tX2 = 0;

		if(screenEffect2.bWork) {
			screenEffect2.nTic++;
			if(screenEffect2.nTic < 30.0f) {
				grp.setAlpha((int)(screenEffect2.nTic * 256 / 30.0f));
			} else if(screenEffect2.nTic < 50.0f) {
				grp.setAlpha(256);
			} else if(screenEffect2.nTic < 61.0f) {
				grp.setAlpha((int)(256 - ((screenEffect2.nTic - 50) * 256) / 10.0f));
			}
			
			if(screenEffect2.nTic == 55.0f) {
				grp.setBounce(screenEffect.bounce, 3.0f*nUnitScale, 1.0f*nUnitScale);
			}
			grp.setColor(0xffffff);
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);
			
			if(screenEffect2.nTic == 60.0f) {
				screenEffect2.bWork = false;
			}
		}
		
		if(common.bInfinity) {
			drawInfinityGameUI(gl);
			return;
		}

		tY = grp.movingPopupProc2(gameUIHeaderPopup);

		grp.resetButton();

		drawEnergyBar(gl, tY);

		//아이템
		for(int i = 0; i < CommonHeader.MAX_ITEM_SLOT_NUM; i ++) {
			tX = grp.lcdW - 70*nScale * 3 + 80 * i * nScale;
			tY2 = gameUIHeaderPopup.nTic + 60*nScale;
			if(common.itemSlotData[i].nType != -1) {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY2, 6, 0);
				grp.drawButton(gl, common.ANI_GAMEUI, 21, (common.userData.getItemCount(common.itemSlotData[i].nType) == 0) ? common.itemSlotData[i].nType*3+2: common.itemSlotData[i].nType*3, (common.userData.getItemCount(common.itemSlotData[i].nType) == 0) ? common.itemSlotData[i].nType*3 + 2: common.itemSlotData[i].nType*3+ 1, tX, tY2, 0, false);

				if(common.userData.getItemCount(common.itemSlotData[i].nType) != 0) {
					tX2 = tX + 28 * nScale;
					tY2 = tY2 + 28 * nScale;
					grp.drawAniOneFrame(gl, common.ANI_COMMON, tX2, tY2, 3, 1);
					grp.drawNumber(gl, tX2, tY2, common.userData.getItemCount(common.itemSlotData[i].nType), 17, common.ANI_COMMON, 4, 6.0f, 6.0f);
				}
			} else {
				grp.drawButton(gl, common.ANI_GAMEUI, 6, 0, 0, tX, tY2, 0, false);
			}

		}
		grp.drawButton(gl, common.ANI_COMMON, 6, 0, 1, 50*nScale, gameUIHeaderPopup.nTic + 60*nScale, 0, false);
		
		tY = grp.movingPopupProc2(gameUIFooterPopup);
		grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 235*nScale, tY, 3, 0);
		
		//유닛
		for(int i = 0; i < CommonHeader.MAX_SLOT_NUM; i ++) {
			tX = grp.lcdW / 2 - 350*nScale + 95*i * nScale;
			if(i < 5) {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 0);
			}
			if(common.slotData[i].nType != -1) {
				int nCost = gameState.getResource(common.slotData[i].nType, common.userData.getUnitLevel(common.slotData[i].nType));
				if(common.slotData[i].nCoolTime < common.slotData[i].nMaxCoolTime) {
					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2 + 1);
					
					float nHeight = 74 * nScale * common.slotData[i].nCoolTime / common.slotData[i].nMaxCoolTime;
					grp.setClip(gl, tX - 37*nScale, tY - 37*nScale + (74 * nScale - nHeight), 74 * nScale, nHeight);
					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2 );
					grp.reSetClip(gl);
					
					if(common.nGameSubState == SCENE_PLAY_GAME) {
						common.slotData[i].nCoolTime ++;
					}
				} else {
					boolean bCanUse = true;
					if(common.slotData[i].nType == 6 && bHeroUnitWork[0]) {
						bCanUse = false;
					}
					if(common.slotData[i].nType == 9 && bHeroUnitWork[1]) {
						bCanUse = false;
					}
					
					if(nCost > nNowOilTank) {
						bCanUse = false;
					}
					
					if(bCanUse) {
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2);
						grp.drawAni(gl, common.ANI_GAMEUI, tX, tY, 1, common.slotData[i].ticker);
					} else {
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 0);
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 14, common.slotData[i].nType * 2);
					}
				}
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 1);
				grp.drawNumber(gl, tX , tY + 40 * nScale, nCost, 17, common.ANI_GAMEUI, 9, 11.0f*nScale, 12.0f*nScale);
			} else {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 0, 1);
			}
		}
		
		//스킬
		grp.drawButton(gl, common.ANI_GAMEUI, 3, 1, 1, grp.lcdW / 2 + 246*nScale, tY + 2*nScale, 0, false);
		grp.drawButton(gl, common.ANI_GAMEUI, 3, 1, 1, grp.lcdW / 2 + 246*nScale + 90 * nScale, tY + 2*nScale, 0, false);
		for(int i = 0; i < 2; i ++) {
			int nType = common.skillSlotData[i].nType;
			if(nType == -1) {
				continue;
			}
			if(common.skillSlotData[i].nTic < common.heroData[nType].COOL_TIME) {
				if(common.nGameSubState == SCENE_PLAY_GAME) {
					if(common.skillSlotData[i].nType == 4) {
						common.skillSlotData[i].nTic++;
					} else {
						common.skillSlotData[i].nTic++;
					}
				}
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 15, (nType - 1) * 2 + 1);
				
				float nHeight = 74 * nScale * common.skillSlotData[i].nTic / common.heroData[nType].COOL_TIME;
				grp.setClip(gl, grp.lcdW / 2 + 246*nScale - 37*nScale + 90 * i * nScale, tY - 35*nScale + (74 * nScale - nHeight), 74 * nScale, nHeight);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 15, (nType - 1) * 2 );
				grp.reSetClip(gl);
			} else {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 15, (nType - 1) * 2);
				grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2 + 246*nScale + 90 * i * nScale, tY, 4, common.skillSlotData[i].ticker);
			}
		}
		
		if(bHeroDamage2) {
			// the lower the hero's HP, the more damage overlays are shown
			int nDamageAniNum = (common.player[0].nHP * 100 / common.player[0].nMaxHP);

			if(nDamageAniNum > 50) {
				nDamageAniNum = 1;
			} else if(nDamageAniNum > 30) {
				nDamageAniNum = 2;
			} else {
				nDamageAniNum = 3;
			}
			for(int i = 0; i < nDamageAniNum; i++) {
				if(grp.drawAni(gl, ANI_BATTLE_TEMP, heroDamageAniPos[i].x, heroDamageAniPos[i].y, nDamageAniNum + 17, heroDamageTicker[i + 1])) {
					bHeroDamage2 = false;
				}
			}
		}

		if(common.nGameSubState == SCENE_GAMEPAUSE) {
			drawGamePause(gl, 50*nScale, nGameUIHeaderY + 60*nScale);
			return;
		}
		
		if(grp.bTouchMenuWork) {
			switch(grp.nTouchMenuIdx) {
			case 0:
			case 1:
			case 2:
				if(common.itemSlotData[grp.nTouchMenuIdx].nType != -1 && common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx].nType) > 0) {
					if(setItemUse(common.itemSlotData[grp.nTouchMenuIdx].nType)) {
						common.userData.setItemCount(common.itemSlotData[grp.nTouchMenuIdx].nType, 
								common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx].nType) - 1);
					}
				}
				break;
			case 3:	//Pause
				if(common.bCheat) {
					{
						common.player[0].nTic= 0;
						grp.setAniDelay(0);
						common.player[0].nScene = 1;
						grp.resetTicker(common.player[0].ticker);
						
						setGameSubState(gl, SCENE_GAMEWON);
						setPlayerMotion(0, 5);
						nTic = 0;
						
						grp.resetTicker(grp.aniTicker[19]);
						grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderY, -nGameUIHeaderY*4, 0.5f*nScale, 2, 1, 0);
						grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterY, grp.lcdH + 100*nScale, 0.5f*nScale, 2, 1, 1);
					}
				} else {
					setGameSubState(gl, SCENE_GAMEPAUSE);
					if(common.player[0].nMotion == 1) {
						setPlayerMotion(0, 5);
					}
				}
				pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();
				break;
			case 4:
			case 5:	//Skill
				int skillIdx = grp.nTouchMenuIdx - 4;
				
				if(common.skillSlotData[skillIdx].nType != -1) {
					int nType = common.skillSlotData[skillIdx].nType;

					if((common.skillSlotData[skillIdx].nTic != common.heroData[nType].COOL_TIME && !common.bCheat) || common.player[0].nMotion > 12) {
						break;
					}

					setUseSkill(nType, skillIdx);
				}
				break;
			}
			
			sound.playEffectSound(R.raw.mp3_sfx_button, false);
			grp.bTouchMenuWork = false;
		}
		
		grp.getToucButtonIdx();
	}
	
	public void drawGamePause(GL10 gl, float x, float y) {
		grp.resetButton();
		
		switch(pauseMsgInfo.nScene) {
		case 0:
			grp.setColor(0);
			if(pauseMsgInfo.tic[1].nTic < 10) {
				grp.setAlpha(pauseMsgInfo.tic[1].nTic * 15);
			} else {
				grp.setAlpha(150);
			}
			pauseMsgInfo.tic[1].nTic++;
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);
			
			if(grp.drawAni(gl, common.ANI_COMMON, x, y, common.bInfinity ? 10 : 7, pauseMsgInfo.tic[0])) {
				pauseMsgInfo.nScene ++;
			}
			break;
		case 1:
			grp.setColor(0);
			grp.setAlpha(150);
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);

			for(int i = 0; i < 5; i ++) {
				if(i == 2 && common.bInfinity) {
					grp.drawButton(gl, common.ANI_COMMON, 6, 10, 11, x, y, 0, false);
				} else {
					grp.drawButton(gl, common.ANI_COMMON, 6, i * 2, i * 2 + 1, x, y, 0, false);
				}
			}
			
			if(grp.bTouchMenuWork) {
				switch(grp.nTouchMenuIdx) {
				case 0:
				case 1:
					pauseMsgInfo.nScene = 2;
					pauseMsgInfo.tic[1].nTic = 10;
					break;
				case 2:
					if(!common.bInfinity) {
						common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
						common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
						
						common.skillSlotData[0].nTic = nHeroTempSkillCoolTime[0];
						common.skillSlotData[1].nTic = nHeroTempSkillCoolTime[1];
						
						initGame();
						gameState.setGameSubState(gl, SCENE_PLAY_GAME);
					}
					break;
				case 3:
					sound.bSound = !sound.bSound;
					if(sound.bSound) {
						sound.musicVolume = 0.5f;
						sound.fxVolume = 1.0f;
						sound.playSoundBg(sound.nResIdx, true);
					} else {
						sound.stopSound();
						sound.fxVolume = 0.0f;
						sound.musicVolume = 0.0f;
					}
					sound.saveOption();
					break;
				case 4:
					if(common.bInfinity) {
						gameState.showLoading();
						freeRes(gl);
						gameState.setGameState(gl, GameCanvas.GAME_INFINITY_MENU);
					} else {
						gameState.showLoading();
						freeRes(gl);
						gameState.saveBaseData();
						gameState.setGameState(gl, GameCanvas.GAME_MENU);
						gameState.setGameScene(gl, 999);
					}
					break;
				}
				
				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}
			
			grp.getToucButtonIdx();
			break;
		case 2:
			grp.setColor(0);
			
			if(pauseMsgInfo.tic[1].nTic >= 0) {
				grp.setAlpha(pauseMsgInfo.tic[1].nTic * 15);
				grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			}
			pauseMsgInfo.tic[1].nTic--;
			grp.setAlpha(256);
			
			if(grp.drawAniReverce(gl, common.ANI_COMMON, x, y, common.bInfinity ? 10 : 7, pauseMsgInfo.tic[0])) {
				setGameSubState(gl, SCENE_PLAY_GAME);
			}
			break;
		}
	}
	
	public void drawGetPartsInfo(GL10 gl) {
		float tX = grp.lcdW / 2;
		float tY = 140*nInfinityGameUIScale;
		float fTemp = 60 * nInfinityGameUIScale;
		
		for(int i = 0; i < nShowPartsPoolNum; i ++) {
			grp.setAniSize(0.7f);
			if(i == 0) {
				grp.setAlpha(255);
				switch(showPartsPool[i].nTarget) {
				case 0:
					showPartsPool[i].ticker.nTic ++;
					if(showPartsPool[i].ticker.nTic > 100) {
						showPartsPool[i].nTarget ++;
						showPartsPool[i].ticker.nTic = 0;
					}
					
					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 32, 0);
					break;
				case 1:
					showPartsPool[i].ticker.nTic ++;

					grp.setAlpha((int)(fTemp - showPartsPool[i].ticker.nTic * fTemp / 100.0f));
					tY -= showPartsPool[i].ticker.nTic;

					grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 32, 0);
					if(showPartsPool[i].ticker.nTic > fTemp) {
						if(nShowPartsPoolNum == 1) {
							nShowPartsPoolNum --;
						} else {
							for(int k = 1; k < nShowPartsPoolNum; k++) {
								showPartsPool[k-1].nType = showPartsPool[k].nType;
								showPartsPool[k-1].nAniIdx = showPartsPool[k].nAniIdx;

								showPartsPool[k-1].nTarget = 0;
								grp.resetTicker(showPartsPool[k-1].ticker);
								nShowPartsPoolNum --;
								i = 0;
							}
						}
					}
					break;
				}
			} else {
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, tX, tY, 32, 0);
			}
			
			switch(showPartsPool[i].nAniIdx) {
			case 0:
				grp.setColor(0xffffff);
				break;
			case 1:
				grp.setColor(15793920);
				break;
			case 2:
				grp.setColor(0xff6000);
				break;
			}
			
			grp.fntSetSize(0.5f);
			grp.drawString(gl, tX, tY-5*nInfinityGameUIScale, common.strDataInfinity.str[showPartsPool[i].nType], 17);
			grp.setAniSize(1.0f);
			grp.setAlpha(256);
			
			tY += fTemp;
		}
	}

	public void drawHP(GL10 gl, int nChrNum, float x, float y) {
		if(common.player[nChrNum].bMyTeam || (!common.bInfinity && nChrNum == 2))	return;

		nHPX = grp.getAreaX(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3) + x;
		nHPY = grp.getAreaY(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3) + y;

		nHPW = common.player[nChrNum].nHP * grp.getAreaW(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3) / common.player[nChrNum].nMaxHP;
	
		grp.setColor(0xff0000);
		grp.fillRect(gl, nHPX, nHPY,
				nHPW,
				grp.getAreaH(ANI_PLAYER[common.player[nChrNum].nAniIdx], 0, 0, 3));
	}

  // 전투 게임 UI용, 레디 표시용 구조체

  // 영웅 보호막

  // Level Up

  // Global Data...

  // 유닛 타격시 표시되는 파티클

  public void drawHero(GL10 gl) {
    float nTempUnitX;
    float nTempUnitY;

    // 전투 포즈 중이 아닐때만 돌린다.
    if (common.nGameSubState == SCENE_GAMEOVER) return;


    // 주인공 좌표설정
    nTempUnitX = common.player[0].nRealX - nMapTempPos;
    nTempUnitY = common.player[0].nRealY + (nHeroType == 1 ? -20 * nUnitScale : 0);



    // ////////////////////////////////////////////////////////////////////////////////
    // //// 명령 기계 보여주기
    // ////////////////////////////////////////////////////////////////////////////////
    if (bShowHeroMachine && nHeroType == 0) {
      boolean bDrawFullFrame;
      float nTempHeroMachineX;

      nTempHeroMachineX = heroMachine.nScreenX - nMapMaxW + nGameScreenW + nMapScreenPosX;

      switch (nHeroMachineScene) {
      case 0:

        if (nHeroMachineScene2 == 0) {
          // 전투 중일 때만 대기 시간 진행
          if (common.nGameSubState == SCENE_PLAY_GAME) {
            nHeroMachineTic++;

            if (nHeroMachineTic == 50) nHeroMachineScene2++;
          }
          break;
        }

        // 최초에 광선 쏘고 프레임 등장
        grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, 16, heroMachine.ticker);

        heroMachine.nScreenX += 320.0f / 64.0f;

        if (heroMachine.nScreenX > heroMachine.nRealX) {
          grp.resetTicker(heroMachine.ticker);

          nHeroMachineScene++;
        }
        break;

      case 1:
        bDrawFullFrame =
            grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, 17, heroMachine.ticker);

        if (bDrawFullFrame) {
          grp.resetTicker(heroMachine.ticker);

          nHeroMachineScene++;
        }
        break;

      case 2:
        grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, bShowRideMessage ? 23
                : 18, heroMachine.ticker);

        {
          float nTempRideX = heroMachine.nRealX + grp.getAreaX(ANI_PLAYER[12], 18, 0, 0);
          float nTempRideY = heroMachine.nRealY + grp.getAreaY(ANI_PLAYER[12], 18, 0, 0);
          int nTempRideW = grp.getAreaW(ANI_PLAYER[12], 18, 0, 0);
          int nTempRideH = grp.getAreaH(ANI_PLAYER[12], 18, 0, 0);

          if (LibMath.isCollision(common.player[0].nRealX, common.player[0].nRealY, nTempRideX, nTempRideY, nTempRideW, nTempRideH)) {
            // 변신 가능 표시게 할것
            bShowRideMessage = true;
          } else {
            // 변신 불가능
            bShowRideMessage = false;
          }
        }


        break;

      case 14:
        bDrawFullFrame =
            grp.drawAni(gl, ANI_PLAYER[12], nTempHeroMachineX, heroMachine.nRealY, 19, heroMachine.ticker);

        if (bDrawFullFrame) {
          // 기계 탑승
          setPlayerMotion(0, 5);

          grp.resetTicker(heroMachine.ticker);

          nHeroMachineScene++;

          bShowHeroMachine = false;

          nHeroType = 1;

          chageHeroPicture = new CommonHeader.DRAWSCENEINFO();
          chageHeroPicture.nType = CommonHeader.FACE_HERO2WARMACHINE;

          // 주인공 위치 조정
          common.player[0].nRealX = heroMachine.nScreenX;

          common.player[0].nAniIdx = 12;

          // 기존 HP 보관 후 기계 HP로 변경
          nTempJasonHP = common.player[0].nHP;
          common.player[0].nHP = common.player[0].nMaxHP = gameState.getHeroHP(1, common.userData
              .getHeroLevel(1));

          addEnergyBar(0, common.player[0].nHP - nTempJasonHP);

          // 배틀UI 상, 인피니티 게이지 설정.
          if (common.bInfinity) {

            common.infinityGauge[2].now = 0;
            common.infinityGauge[2].max = 100;
            common.infinityGauge[2].max += common.powerPartsAddStats[20][0];
            common.infinityGauge[2].dest = 0;

            addInfinityGauge(2, common.infinityGauge[2].max);

          }


          // 스킬 변경 해주기
          // 0 : use skill slot
          // 1 : normal skill slot
          nHeroTempSkillSlotIdx[0] = common.skillSlotData[0].nType;
          nHeroTempSkillSlotIdx[1] = common.skillSlotData[1].nType;

          nHeroTempSkillCoolTime[0] = common.skillSlotData[0].nTic;
          nHeroTempSkillCoolTime[1] = common.skillSlotData[1].nTic;

          // use slot
          common.skillSlotData[1].nTic = common.skillSlotData[0].nTic = 0;

          if (common.bCheat) {
            common.skillSlotData[0].nType = 6;
            common.skillSlotData[1].nType = 7;

            return;
          }

          if (common.userData.getHeroOpen(6)) {
            common.skillSlotData[0].nType = 6;

            if (common.userData.getHeroOpen(7)) common.skillSlotData[1].nType = 7;
            else common.skillSlotData[1].nType = -1;
          } else {
            if (common.userData.getHeroOpen(7)) common.skillSlotData[0].nType = 7;
            else common.skillSlotData[0].nType = -1;

            common.skillSlotData[1].nType = -1;
          }

          return;
        }
        break;
      }
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // //// 주인공 그리기
    // ////////////////////////////////////////////////////////////////////////////////

    // 주인공 플리핑
    grp.setFlip(false);

    bDrawHero = true;

    // 주인공 무적 상태면...
    if (bHeroMujuk && common.nGameSubState == SCENE_PLAY_GAME) {
      nHeroMujukTic--;
      if (nHeroMujukTic < 0) bHeroMujuk = false;
      if ((nHeroMujukTic) % 4 < 2) bDrawHero = false;
      if (common.player[0].nMotion == 43 || common.player[0].nMotion == 44) {
        bDrawHero = true;
      }
    }

    // 인피니티 모드 회복
    if (common.bInfinity) {

      if (nBattleTic % (common.heroData[0].RECOVER_HP - common.powerPartsAddStats[7][0]) == 0) {
        addHP(0, 1);
        addInfinityGauge(1, 1);
      }
    } else {
      // 일반 모드 에너지회복
      if (nBattleTic % common.heroData[8].RECOVER_TIME == 0) {
        // 게임UI 한테 알려줌.
        addEnergyBar(0, common.heroData[8].RECOVER_HP + common.userData.getHeroLevel(8));
        addHP(0, common.heroData[8].RECOVER_HP + common.userData.getHeroLevel(8));
      }
    }
    // ////////////////////////////////////////////////////////////////////////////////
    // 주인공 데미지 먹었을때 처리
    if (bHeroDamage && !skillProtectShell.bWork) {
      bHeroNoDamage = false;

      if (!bHeroDamage2) {
        bHeroDamage2 = true;

        int nTempXCounter = -1;
        int nTempYCounter = -1;
        float nTempX;
        float nTempY;

        for (int z = 0; z < 3; z++) {
          nTempXCounter = LibMath.rnd(5, nTempXCounter);
          nTempYCounter = LibMath.rnd(5, nTempYCounter);

          nTempX = grp.lcdW / 6 + (grp.lcdW / 3) * nTempXCounter;
          nTempY = grp.lcdH / 6 + (grp.lcdH / 3) * nTempYCounter;

          heroDamageAniPos[z] = LibMath.Vector2fMake(nTempX, nTempY);

          grp.resetTicker(heroDamageTicker[z + 1]);
        }
      }

      if (heroDamageTicker[0].nDelay == 0) {
        grp.setAniColor(255, 255 - (heroDamageTicker[0].nTic * 256 / 10), 255 - (heroDamageTicker[0].nTic * 256 / 10), 255);

        heroDamageTicker[0].nTic++;

        if (heroDamageTicker[0].nTic == 10) heroDamageTicker[0].nDelay = 1;
      } else {
        grp.setAniColor(255, 255 - (heroDamageTicker[0].nTic * 256 / 10), 255 - (heroDamageTicker[0].nTic * 256 / 10), 255);

        heroDamageTicker[0].nTic--;

        if (heroDamageTicker[0].nTic == 0) {
          heroDamageTicker[0].nDelay = 0;
          bHeroDamage = false;

          grp.resetTicker(heroDamageTicker[0]);
        }
      }

    }

    // 보호막 표시
    if (skillProtectShell.bWork) {
      switch (skillProtectShell.scene) {
        case 0:
          break;

        case 1:
          // 보호막 들어가는것 표현용
          if (common.player[0].nMotion < 6) {
            grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 43, skillProtectShell.ticker);
          }
          break;

        case 2:
          break;
      }

    }


    // ////////////////////////////////////////////////////////////////////////////////
    // 주인공 모션별 처리
    // ////////////////////////////////////////////////////////////////////////////////
    switch (common.player[0].nMotion) {

    case 1:
      int nDir;

      nDir = common.player[0].nDir == 2 ? 1 : -1;
      common.player[0].nRealX += grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 1, common.player[0].ticker.nTic, 0) * nDir * nMoveAdd;

      // 플레이어 방어벽 처리!
      if (common.player[0].nRealX < nMapEdgyL) common.player[0].nRealX = nMapEdgyL;
      else if (common.player[0].nRealX > nMapEdgyHeroR) common.player[0].nRealX = nMapEdgyHeroR;
      if (common.tutorialDrawData.bWork && common.tutorialDrawData.nNum == 1) {
        if (common.tutorialDrawData.scene == 1) {
          common.tutorialDrawData.nNum = 2;
          common.tutorialDrawData.ticker4.nTic = 0;
        }
      }
      if (common.player[0].nDir == 0) grp.setFlip(true);
      grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 1, common.player[0].ticker, bDrawHero);
      break;

    case 2: {
      boolean bKeepAttack = true;

      // 스텝 사운드 처리
      if (nHeroType == 0) {
        if (common.player[0].ticker.nTic == 0 && common.player[0].ticker.nDelay == 0) {
          sound.playSoundWithKey("SFX_10");
          sound.playEffectSound(R.raw.mp3_sfx_10, false);
        }
      } else {
        if (common.player[0].ticker.nTic == 1 && common.player[0].ticker.nDelay == 0) {
          sound.playSoundWithKey("SFX_12");
          sound.playEffectSound(R.raw.mp3_sfx_12, false);
        }
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 3, common.player[0].ticker, bDrawHero)) {
        // 타겟이 없으면 공격 중단
        if (common.player[0].nTarget == -1) {
          setPlayerMotion(0, 9);
          bKeepAttack = false;
        }

        // 타겟이 사거리 밖이면 공격 중단
        else if (!canAttackByRange(0, common.player[0].nTarget, 3, 0, 0)) {
          setPlayerMotion(0, 9);
          bKeepAttack = false;
        }
      }

      // 타격 프레임 처리
      if (bKeepAttack && grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 3, common.player[0].ticker.nTic, 3) == 1
          && common.player[0].ticker.nDelay == 0) {

        if (common.player[0].nTarget != -1) {
          int nDamage = gameState.getHeroNormalAtt0(nHeroType, common.userData.getHeroLevel(nHeroType), 0);

          // 타격 이펙트 !
          addEffectUnitHit(0, common.player[0].nTarget, 286);
          addHPByHero(common.player[0].nTarget, -nDamage);
          if (common.bInfinity) {
            int nAddHP;
            int nAddInfi;

            nAddInfi = nAddHP = common.powerPartsAddStats[17][0] * nDamage / 100;

            addHP(0, nAddHP); // energy
            addInfinityGauge(1, nAddInfi);


            // 확률로 즉사 처리
            if (common.powerPartsAddStats[18][0] > 0) {
              if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                if (common.player[common.player[0].nTarget].nType != CommonHeader.TYPE_ENEMY_BOSS) {
                  setPlayerMotion(common.player[0].nTarget, 3);
                }
              }
            }
          }

          // 공격음
          if (nHeroType == 0) {
            sound.playSoundWithKey("SFX_26");
            sound.playEffectSound(R.raw.mp3_sfx_26, false);
          }

          if (common.player[0].nTarget == 2) {
            addEnergyBar(1, -nDamage);
          }

          // 타격됐을때 죽었는지 살았는지 판별
          if (common.player[common.player[0].nTarget].nHP == 0) {
            setPlayerMotion(common.player[0].nTarget, 3);
          }

          // 다음 타겟 검색
          else {
            common.player[0].nTarget = findPlayer(0, 3, 0, 0);
          }
        }
      }
      break;
    }

    case 5:
      grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 0, common.player[0].ticker, bDrawHero);

      if ((common.player[0].nTarget = findPlayer(0, 6, 0, 0)) != -1) {
        setPlayerMotion(0, 10);
      }
      else if ((common.player[0].nTarget = findPlayer(0, 3, 0, 0)) != -1) {
        setPlayerMotion(0, 8);
      }
      break;

    case 6:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY,
          nHeroType == 0 ? 8 : 10, common.player[0].ticker, bDrawHero)) {
        // 주인공 킥 이펙트 //
        setPlayerMotion(0, 5);

        addEffect(284, common.player[0].nRealX - (nHeroType == 0 ? 0
            : (15 * nUnitScale)), common.player[0].nRealY - (nHeroType == 0 ? 0 : (15 * nUnitScale)));
      }
      break;

    case 7:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 9, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }

      // 슬라이딩 데미지
      if (grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 9, common.player[0].ticker.nTic, 3) == 1
          && common.player[0].ticker.nDelay == 0) {
        // sfx play
        if (nHeroType == 0) {
          sound.playSoundWithKey("SFX_15");
          sound.playEffectSound(R.raw.mp3_sfx_15, false);
        }

        for (int z = 0; z < CommonHeader.MAX_PLAYER; z++) {
          if (!common.player[z].bMyTeam && canAttack(0, z, true)) {

            float nHitX1 = common.player[0].nRealX + grp.getAreaX(ANI_PLAYER[common.player[0].nAniIdx], 9, 0, 0);
            float nHitX2 = nHitX1 + grp.getAreaW(ANI_PLAYER[common.player[0].nAniIdx], 9, 0, 0);

            if (LibMath.isCollision(common.player[z].nRealX, nHitX1, nHitX2)) {
              int nDamage = gameState.getHeroNormalAtt0(2, common.userData
                  .getHeroLevel(2), z);

              // 타격 이펙트 !
              addEffectUnitHit(0, z, 283);
              addHPByHero(z, -nDamage);

              if (z == 2) {
                addEnergyBar(1, -nDamage);
              }

              // player player dead flag
              if (common.player[z].nHP == 0) {
                setPlayerMotion(z, 3);
              }

              // 넉백 여부에 따라 스턴 모션
              else {
                if (z > 2) {
                  setPlayerMotion(z, common.unitData[common.player[z].nType].KNOCKBACK == 0 ? 20
                      : 21);
                }

              }

              if (common.bInfinity) {
                int nAddHP;
                int nAddInfi;

                nAddInfi = nAddHP = common.powerPartsAddStats[17][0] * nDamage / 100;

                addHP(0, nAddHP); // energy
                addInfinityGauge(1, nAddInfi);


                // 확률로 즉사 처리
                if (common.powerPartsAddStats[18][0] > 0) {
                  if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                    if (common.player[z].nType != CommonHeader.TYPE_ENEMY_BOSS) {
                      setPlayerMotion(z, 3);
                    }
                  }
                }
              }

            }
          }
        }
      }
      break;

    case 8:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 2, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 2);

        if (common.tutorialDrawData.bWork && common.tutorialDrawData.nNum == 3) {
          if (common.tutorialDrawData.scene == 1) common.tutorialDrawData.scene = 2;
        }
      }
      break;

    case 9:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 4, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }
      break;

    case 10:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 5, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 12);
        if (common.tutorialDrawData.bWork && common.tutorialDrawData.nNum == 3) {
          if (common.tutorialDrawData.scene == 1) common.tutorialDrawData.scene = 2;
        }
      }
      break;

    case 11:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 7, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }
      break;

    case 12: {
      boolean bKeepAttack = true;

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 6, common.player[0].ticker, bDrawHero)) {
        // 타겟이 없으면 공격 중단
        if (common.player[0].nTarget == -1) {
          setPlayerMotion(0, 9);
          bKeepAttack = false;
        }

        // 타겟이 사거리 밖이면 공격 중단
        else if (!canAttackByRange(0, common.player[0].nTarget, 6, 0, 0)) {
          setPlayerMotion(0, 9);
          bKeepAttack = false;
        }
      }

      // 타격 프레임 처리
      if (bKeepAttack && grp.getFrameInfo(ANI_PLAYER[common.player[0].nAniIdx], 6, common.player[0].ticker.nTic, 3) == 1
          && common.player[0].ticker.nDelay == 0) {
        sound.playSoundWithKey(nHeroType == 0 ? "SFX_11" : "SFX_13");
        sound.playEffectSound(nHeroType == 0 ? R.raw.mp3_sfx_11 : R.raw.mp3_sfx_13, false);

        if (common.player[0].nTarget != -1) {
          int nDamage = gameState.getHeroNormalAtt1(nHeroType, common.userData.getHeroLevel(nHeroType), 0);

          // 타격 이펙트 !
          addEffectUnitHit(0, common.player[0].nTarget, 285);
          addHPByHero(common.player[0].nTarget, -nDamage);

          if (common.player[0].nTarget == 2) {
            addEnergyBar(1, -nDamage);
          }

          if (common.bInfinity) {
            int nAddHP;
            int nAddInfi;

            nAddInfi = nAddHP = common.powerPartsAddStats[17][0] * nDamage / 100;

            addHP(0, nAddHP); // energy
            addInfinityGauge(1, nAddInfi);


            // 확률로 즉사 처리
            if (common.powerPartsAddStats[18][0] > 0) {
              if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                if (common.player[common.player[0].nTarget].nType != CommonHeader.TYPE_ENEMY_BOSS) {
                  setPlayerMotion(common.player[0].nTarget, 3);
                }
              }
            }
          }

          // 타격됐을때 죽었는지 살았는지 판별
          if (common.player[common.player[0].nTarget].nHP == 0) {
            setPlayerMotion(common.player[0].nTarget, 3);
          }

          // 다음 타겟 검색
          else {
            common.player[0].nTarget = findPlayer(0, 6, 0, 0);
          }
        }
      }
      break;
    }

    case 13:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 10, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 14);
        nHeroMachineScene = 14;
        grp.resetTicker(heroMachine.ticker);

        // 등장! 인피니티 모드시...
        if (common.bInfinity) {

          grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX, 4.0f * nScale, 2.0f, 1.0f, 1);

          for (int q = 0; q < CommonHeader.MAX_INFINITY_MODE_SLOT_NUM; q++) {
            setInfinitySlot(q, 9);
          }

        }

      }
      break;

    case 21:
      // 피격모션
      grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, nHeroType == 0 ? 49
          : 28, common.player[0].ticker, bDrawHero);

      grp.drawAni(gl, ANI_HIT_EFFECT, nTempUnitX, nTempUnitY - (nHeroType == 0 ? 30 : 50) * nUnitScale, 9,
          common.player[0].playerTicker[0], bDrawHero);

      break;

    case 34:
      // 보호막 시작
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 37, common.player[0].ticker, bDrawHero)) {
        skillProtectShell.bWork = true;
        skillProtectShell.nNum = gameState.getHeroHP(3, common.userData.getHeroLevel(3));

        if (common.bInfinity) {
          common.infinityGauge[4].max = skillProtectShell.nNum;
        }

        addEnergyBar(4, skillProtectShell.nNum);
        setPlayerMotion(0, 5);
      }
      break;

    case 35:
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 24, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 36);
        skillAZMCount = 0;
      }
      break;

    case 36:
      if (common.nGameSubState == SCENE_PLAY_GAME) {
        common.player[0].nTic++;

        // 이펙트... 수류탄 던짐 던짐
        if (common.player[0].nTic % 15 == 14 && nEffectPoolNum < CommonHeader.MAX_EFFECTPOOL) {
          // 그 위치 표시와 그 이펙트 카운트 갯수 개방
          effectPool[nEffectPoolNum].x = common.player[0].nRealX - 40 * nUnitScale;
          effectPool[nEffectPoolNum].y = common.player[0].nRealY - 100 * nUnitScale;
          effectPool[nEffectPoolNum].nType = 276;

          // Move (Curve) 용도로 쓸 그 전용 변수 초기화
          effectPool[nEffectPoolNum].nTic = 0;
          // how fast~!
          effectPool[nEffectPoolNum].nTic2 = 0.05f;
          // 발사 각도
          effectPool[nEffectPoolNum].nTic3 = (float) Math.toRadians(250);
          // first exist
          effectPool[nEffectPoolNum].bShow = (nEffectPoolNum == 0) ? true : false;

          grp.resetTicker(effectPool[nEffectPoolNum].ticker);
          grp.resetTicker(effectPool[nEffectPoolNum].ticker2);

          effectPool[nEffectPoolNum].nAniIdx = skillAZMCount;
          // 파티클 데이터 가져오자.
          effectPool[nEffectPoolNum].nParticleIdx = getParticle();
          if (effectPool[nEffectPoolNum].nParticleIdx != -1) grp.setParticleData(peEffect[effectPool[nEffectPoolNum].nParticleIdx],
              PED_MISSILE, null, effectPool[nEffectPoolNum].x, effectPool[nEffectPoolNum].y);


          // 타겟 설정해줌.
          int nTargetCount = 0;
          int[] nTargetList = new int[10];

          for (int z = 2; z < CommonHeader.MAX_PLAYER; z++) {
            if (common.player[z].nType != -1 && !common.player[z].bMyTeam && common.player[z].nMotion != 3
                && common.player[z].nRealX - nMapTempPos < grp.lcdW) {
              nTargetList[nTargetCount] = z;
              nTargetCount++;
              if (nTargetCount == 10) break;
            }
          }

          if (nTargetCount > 0) effectPool[nEffectPoolNum].nTarget = nTargetList[LibMath.rnd(nTargetCount)];
          else effectPool[nEffectPoolNum].nTarget = 0;

          skillAZMCount++;
          nEffectPoolNum++;

          sound.playSoundWithKey("SFX_27");
          sound.playEffectSound(R.raw.mp3_sfx_27, false);
        }
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 25, common.player[0].ticker, bDrawHero)) {
        // 루핑스킬
        common.player[0].nScene++;

        if (common.player[0].nScene > 4) setPlayerMotion(0, 5);
      }
      break;

    case 37:
      if (common.player[0].ticker.nTic == 11 && common.player[0].ticker.nDelay == 0) {
        addCoin(DRAW_ITEM_MINE, common.player[0].nRealX, common.player[0].nRealY, 0);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 45, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
        bWorkMine = true;
      }
      break;

    case 40:
      // 레벨업 모션이 끝나면 레벨업 화면으로 전환
      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, nHeroType == 0 ? 48
          : 27, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);

        gameState.showLoading();

        setGameSubState(gl, SCENE_LEVELUP);

        setLevelup();

        pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();

        grp.setAniGIDGroupID(ANI_LEVELUP, 1, R.raw.gid_icon_infi);

        // 좌우에서 메뉴UI 제목 등장
        grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderX, -nGameUIHeaderX, 1.5f * nScale, 2.0f, 1.0f, 0);
        grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 2.0f * nScale, 2.0f, 1.0f, 0);

        grp.setMovingPopup(gameUIItemPopup, grp.lcdW / 2, grp.lcdW, 2.0f * nScale, 2.0f, 1.0f, 1);

        grp.setMovingPopup(levelupHeaderPopup, -(grp.lcdH / 2), grp.lcdH / 2, 1.5f * nScale, 2.0f, 1.0f, 1);
        grp.setMovingPopup(levelupFooterPopup, grp.lcdH, grp.lcdH / 2, 1.5f * nScale, 2.0f, 1.0f, 0);

        levelup = new LibGraphics.SUBDRAWDATA();

        gameState.releaseLoading();
      }
      break;

    case 41:
      if (grp.getFrameInfo(ANI_PLAYER[12], 30, common.player[0].ticker.nTic, 3) == 1 && common.player[0].ticker.nDelay == 0) {
        addEffect(295, common.player[0].nRealX, common.player[0].nRealY - 30 * nUnitScale);
      }

      if (common.player[0].ticker.nTic == 5 && common.player[0].ticker.nDelay == 0) {
        sound.playSoundWithKey("SFX_36");
        sound.playEffectSound(R.raw.mp3_sfx_36, false);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 30, common.player[0].ticker, bDrawHero)) {
        setPlayerMotion(0, 5);
      }
      break;

    case 42:
      if (common.player[0].ticker.nTic == 7 && common.player[0].ticker.nDelay == 0) {
        sound.playSoundWithKey("SFX_37");
        sound.playEffectSound(R.raw.mp3_sfx_37, false);
      }

      if (common.player[0].ticker.nTic > 13 && common.player[0].ticker.nTic < 18 && common.player[0].ticker.nDelay == 0) {
        float nHitX1 = common.player[0].nRealX + grp.getAreaX(ANI_PLAYER[12], 32, common.player[0].ticker.nTic, 0);
        float nHitX2 = nHitX1 + grp.getAreaW(ANI_PLAYER[12], 32, common.player[0].ticker.nTic, 0);

        for (int z = 0; z < CommonHeader.MAX_PLAYER; z++) {
          if (!common.player[z].bMyTeam && canAttack(0, z, true)
              && LibMath.isCollision(common.player[z].nRealX, nHitX1, nHitX2)) {
            int nDamage = gameState.getHeroNormalAtt0(17, common.userData.getHeroLevel(16), z);

            // 타격 이펙트 !
            addEffectUnitHit(0, z, 296);
            addHPByHero(z, -nDamage);

            if (common.player[z].nHP == 0) {
              setPlayerMotion(z, 3);
            }
            // 유닛타격 모션
            // 넉백 여부로 밀리는 몹인지 안밀리는몹인지 판단한다.
            else {
              if (z > 2) {
                setPlayerMotion(z,
                    common.unitData[common.player[z].nType].KNOCKBACK == 0 ? 20 : 21);
              }

            }

            if (common.bInfinity) {
              int nAddHP;
              int nAddInfi;

              nAddInfi = nAddHP = common.powerPartsAddStats[17][0] * nDamage / 100;

              addHP(0, nAddHP); // energy
              addInfinityGauge(1, nAddInfi);


              // 확률로 즉사 처리
              if (common.powerPartsAddStats[18][0] > 0) {
                if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                  if (common.player[z].nType != CommonHeader.TYPE_ENEMY_BOSS) {
                    setPlayerMotion(z, 3);
                  }
                }
              }
            }

          }
        }
      }

      if (common.player[0].ticker.nTic < 12 && common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 1.0f * nUnitScale, 0.5f * nUnitScale);
      } else if (common.player[0].ticker.nTic > 12 && common.player[0].ticker.nTic < 20) {
        nMapScreenPosX -= 2.0f * 5.0f * nMapScale;
      }
      if (common.player[0].ticker.nTic == 18 && common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 3.0f * nUnitScale, 1.0f * nUnitScale);
      }

      bAutoMoveMap = false;

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 32, common.player[0].ticker, bDrawHero)) {
        common.player[0].nRealX += 43 * 3.0f * nUnitScale;

        if (common.player[0].nRealX > nMapEdgyR) common.player[0].nRealX = nMapEdgyR;
        setPlayerMotion(0, 5);
      }

      break;

    case 43:
      if (common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 2.0f * nUnitScale, 1.0f * nUnitScale);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 35, common.player[0].ticker, bDrawHero)) {
        common.player[0].nTic++;

        if (common.player[0].nTic == 3) {
          setPlayerMotion(0, 44);
          sound.playSoundWithKey("SFX_35");
          sound.playEffectSound(R.raw.mp3_sfx_35, false);
          grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 4.0f * nScale, 2.0f, 1.0f, 0);

          for (int q = 0; q < CommonHeader.MAX_INFINITY_MODE_SLOT_NUM; q++) {
            setInfinitySlot(q, 9);
          }

        }

      }

      break;

    case 44:
      if (common.player[0].ticker.nDelay == 0) {
        grp.setBounce(screenEffect.bounce, 3.0f * nUnitScale, 1.5f * nUnitScale);
      }

      if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 36, common.player[0].ticker, bDrawHero)) {
        common.player[0].nTic++;

        nHeroType = 0;
        common.player[0].nAniIdx = 11;
        // 보관해둔 HP 복구
        common.player[0].nHP = nTempJasonHP;
        common.player[0].nMaxHP = gameState.getHeroHP(0, common.userData
            .getHeroLevel(0));

        setPlayerMotion(0, 5);

        addEnergyBar(0, common.player[0].nHP);

        common.skillSlotData[1].nTic = common.skillSlotData[0].nTic = 0;

        chageHeroPicture = new CommonHeader.DRAWSCENEINFO();
        chageHeroPicture.nType = CommonHeader.FACE_WARMACHINE2HERO;

        // 등장! 인피니티 모드시...
        if (common.bInfinity) {
          grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX, 4.0f * nScale, 2.0f, 1.0f, 1);

          for (int q = 0; q < CommonHeader.MAX_INFINITY_MODE_SLOT_NUM; q++) {
            setInfinitySlot(q, q + 1);
          }

        }

        // 폭발 이펙트 !!! 팡팡!
        for (int k = 0; k < CommonHeader.MAX_PLAYER; k++) {
          // 해당 유닛 있고, 대상이 적대자 대상만 공격한다.
          if (common.player[k].nType != -1 && !common.player[k].bMyTeam) {
            // 피해량 설정
            int nDamage = gameState.getHeroNormalAtt0(18, common.userData
                .getHeroLevel(16), k);

            // 타격 이펙트 !
            addEffectUnitHit(0, k, 283);
            addHPByHero(k, -nDamage);

            // player player dead flag
            if (common.player[k].nHP == 0) setPlayerMotion(k, 3);

            else {
              if (k > 2) setPlayerMotion(k, 21);
            }

            if (common.bInfinity) {
              int nAddHP;
              int nAddInfi;

              nAddInfi = nAddHP = common.powerPartsAddStats[17][0] * nDamage / 100;

              addHP(0, nAddHP); // energy
              addInfinityGauge(1, nAddInfi);


              // 확률로 즉사 처리
              if (common.powerPartsAddStats[18][0] > 0) {
                if (LibMath.rnd(100) < common.powerPartsAddStats[18][0]) {
                  if (common.player[k].nType != CommonHeader.TYPE_ENEMY_BOSS) {
                    setPlayerMotion(k, 3);
                  }
                }
              }
            }

          }
        }

      }

      if (common.player[0].ticker.nTic == 24 && common.player[0].ticker.nDelay == 0) {
        screenEffect2 = new LibGraphics.MOVINGPOPUP();
        screenEffect2.bWork = true;
      }

      break;
    }

    grp.setFlip(false);
    grp.setAniColor(255, 255, 255, 255);

    // ////////////////////////////////////////////////////////////////////////////////
    // /// 보호막 그리기
    // ////////////////////////////////////////////////////////////////////////////////
    if (skillProtectShell.bWork) {
      switch (skillProtectShell.scene) {
        case 0:
          if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 38, skillProtectShell.ticker)) {
            skillProtectShell.scene++;
          }
          break;

        case 1:
          float nSlideX = 0;

          if (common.player[0].nMotion == 7) {
            nSlideX = grp.getObjX(ANI_PLAYER[common.player[0].nAniIdx], 9, common.player[0].ticker.nTic, 0);
          }

          if (skillProtectShell.nTic < common.heroData[3].USE_TIME - 100) {
            grp.setAlpha(100);

            if (skillProtectShell.nTic % 20 < 10) {
              grp.setAniSize((float) (1.0 + (skillProtectShell.nTic % 10) / 100));
            } else {
              grp.setAniSize((float) (1.1 - (skillProtectShell.nTic % 10) / 100));
            }

            grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nSlideX, nTempUnitY, 39, 0);

            if (skillProtectShell.nTic % 20 < 10) {
              grp.setAniSize((float) (1.0 - (skillProtectShell.nTic % 10) / 100));
            } else {
              grp.setAniSize((float) (0.9 + (skillProtectShell.nTic % 10) / 100));
            }

            grp.setAlpha(150);
            grp.drawAniOneFrame(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nSlideX, nTempUnitY, 39, 2);

            grp.setAlpha(256);
            grp.setAniSize(1);

            grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nSlideX, nTempUnitY, 44,
                skillProtectShell.ticker2);

          } else {
            grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nSlideX, nTempUnitY, 40, skillProtectShell.ticker2);

            if (skillProtectShell.nTic >= common.heroData[3].USE_TIME) {
              // 남은 생명력 감소
              addHP(0, -skillProtectShell.nNum);

              skillProtectShell.scene++;
            }
          }

          if (common.nGameSubState == SCENE_PLAY_GAME) {
            skillProtectShell.nTic++;
          }

          if (bHeroDamage) {
            if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX + nSlideX, nTempUnitY, 42,
                skillProtectShell.ticker4)) {
              bHeroDamage = false;
            }
          }
          break;

        case 2:
          // 보호막 깨짐.
          if (grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx], nTempUnitX, nTempUnitY, 41, skillProtectShell.ticker)) {
            skillProtectShell = new LibGraphics.SUBDRAWDATA();

            addEffect(277, nTempUnitX, nTempUnitY);

            // 파티클 데이터 가져오자.
            grp.setParticleData(skillProtectShellParticle, skillProtectShellParticleData, null, nTempUnitX, nTempUnitY);
          }

          break;
      }
    }

  }

	// hero machine

	public void drawHeroSkill(GL10 gl) {
		// ************************************************
		// Hero Bombing
		if (heroBombingDrawData.bWork) {
			// hit points of the bombing: { x, y, tick of the hit }
			int[][] bombingHitArea = new int[20][];
			bombingHitArea[0] = new int[] { 27, 274, 0 };
			bombingHitArea[1] = new int[] { 50, 300, 5 };
			bombingHitArea[2] = new int[] { 105, 400, 15 };
			bombingHitArea[3] = new int[] { 155, 270, 25 };
			bombingHitArea[4] = new int[] { 198, 313, 35 };
			bombingHitArea[5] = new int[] { 248, 280, 45 };
			bombingHitArea[6] = new int[] { 235, 401, 55 };
			bombingHitArea[7] = new int[] { 285, 351, 65 };
			bombingHitArea[8] = new int[] { 382, 282, 75 };
			bombingHitArea[9] = new int[] { 422, 402, 85 };
			bombingHitArea[10] = new int[] { 446, 264, 90 };
			bombingHitArea[11] = new int[] { 506, 350, 100 };
			bombingHitArea[12] = new int[] { 546, 395, 105 };
			bombingHitArea[13] = new int[] { 576, 405, 115 };
			bombingHitArea[14] = new int[] { 600, 276, 120 };
			bombingHitArea[15] = new int[] { 650, 350, 130 };
			bombingHitArea[16] = new int[] { 722, 410, 135 };
			bombingHitArea[17] = new int[] { 732, 300, 145 };
			bombingHitArea[18] = new int[] { 746, 282, 150 };
			bombingHitArea[19] = new int[] { 756, 410, 155 };

			float pX = heroBombingDrawData.ticker3.nTic - nMapMaxW + nGameScreenW + nMapScreenPosX;

			switch (heroBombingDrawData.scene) {
			case 18: {
				if (heroBombingDrawData.nNum == 0) {
					// wait some time before next task
					if (common.nGameSubState == SCENE_PLAY_GAME) {
						heroBombingDrawData.nTic += 1.0F;
						if (heroBombingDrawData.nTic == 80.0F) {
							heroBombingDrawData.nNum++;
						}
					}
					break;
				}
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroBombingDrawData.ticker3.nDelay, 11, heroMachine.ticker);
				if (common.nGameSubState == SCENE_PLAY_GAME) {
					// Hero Bombing Moving
					heroBombingDrawData.ticker3.nTic = (int) (heroBombingDrawData.ticker3.nTic + 20.0F * nUnitScale);
					if (pX > grp.lcdW + 200.0F * nUnitScale) {
						heroBombingDrawData.scene = 19;
						grp.resetTicker(heroBombingDrawData.ticker);
						grp.resetTicker(heroBombingDrawData.ticker3);
						sound.playSoundWithKey("SFX_17");
						sound.playEffectSound(R.raw.mp3_sfx_17, false);
					}
				}
				break;
			}
			case 19:
				if (common.nGameSubState == SCENE_PLAY_GAME) {
					for (int i = 0; i < 20; i++) {
						if (heroBombingDrawData.ticker.nTic == bombingHitArea[i][2]) {
							addEffectUnitHit(common.player[0].nRealX + (bombingHitArea[i][0] + 80) * nScale,
									bombingHitArea[i][1] * nScale, 0, 12);
							if (i == 9) {
								heroBombingDrawData.bWork = false;
								for (int nTarget = 0; nTarget < CommonHeader.MAX_PLAYER; nTarget++) {
									if (!common.player[nTarget].bMyTeam && common.player[nTarget].nMotion != 3
											&& common.player[nTarget].nType != -1) {
										int nDamage = gameState.getHeroNormalAtt0(5,
												common.userData.getHeroLevel(5), nTarget);
										addHPByHero(nTarget, -nDamage);
										// energy gauge hit
										if (nTarget == 2) {
											addEnergyBar(1, -nDamage);
										}
										if (common.player[nTarget].nHP == 0) {
											setPlayerMotion(nTarget, 3);
										}
									}
								}
							}
						}
					}
					heroBombingDrawData.ticker.nTic++;
				}
				break;
			default:
				break;
			}
		}

		// ************************************************
		// draw Hero Machine
		if (bShowHeroMachine) {
			if (common.bInfinity) {
				common.infinitySlotData[8].nCoolTime = 0;
			}
			float pX = heroMachine.nScreenX - nMapMaxW + nGameScreenW + nMapScreenPosX;
			switch (nHeroMachineScene) {
			case 15: {
				// Hero Machine Drop
				if (nHeroMachineScene2 == 0) {
					// wait some time before next task
					if (common.nGameSubState == SCENE_PLAY_GAME) {
						nHeroMachineTic++;
						if (nHeroMachineTic == 50) {
							nHeroMachineScene2++;
						}
					}
					break;
				}
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroMachine.nRealY, 15, heroMachine.ticker);
				if (common.nGameSubState == SCENE_PLAY_GAME) {
					// Hero Machine Moving
					heroMachine.nScreenX += 5.0F;
					if (heroMachine.nScreenX > heroMachine.nRealX) {
						nHeroMachineScene = 16;
						grp.resetTicker(heroMachine.ticker);
						grp.resetTicker(heroMachine.playerTicker[0]);

						// play sfx
						sound.playSoundWithKey("SFX_19");
						sound.playEffectSound(R.raw.mp3_sfx_19, false);
					}
				}
				break;
			}
			case 16: {
				if (common.nGameSubState == SCENE_PLAY_GAME) {
					float heroMachineCollX = heroMachine.nRealX + grp.getAreaX(ANI_PLAYER[12], 14, 0, 0);
					int heroMachineCollW = grp.getAreaW(ANI_PLAYER[12], 14, 0, 0);
					if (grp.getFrameInfo(ANI_PLAYER[12], 14, heroMachine.ticker.nTic, 3) == 1) {
						addEffectUnitHit(heroMachineCollW / 8 * (LibMath.rnd(5) + 1) + heroMachineCollX,
								heroMachine.nRealY, 12, 11);
						for (int i = 0; i < CommonHeader.MAX_PLAYER; i++) {
							if (!common.player[i].bMyTeam && common.player[i].nMotion != 3
									&& common.player[i].nType != -1
									&& LibMath.isCollision(common.player[i].nRealX, heroMachineCollX,
											heroMachineCollW + heroMachineCollX)) {
								int nDamage = gameState.getHeroNormalAtt0(6, common.userData.getHeroLevel(6), i);
								addHPByHero(i, -nDamage);
								// energy gauge hit
								if (i == 2) {
									addEnergyBar(1, -nDamage);
								}
								if (common.player[i].nHP == 0) {
									setPlayerMotion(i, 3);
								}
							}
						}
						heroMachine.playerTicker[0].nTic++;
						if (heroMachine.playerTicker[0].nTic > 9) {
							nHeroMachineScene = 17;
							grp.resetTicker(heroMachine.playerTicker[0]);
						}
					}
				}
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroMachine.nRealY, 14, heroMachine.ticker);
				break;
			}
			case 17: {
				// Hero Machine leaves while rising
				grp.drawAni(gl, ANI_PLAYER[12], pX, heroMachine.nRealY, 15, heroMachine.ticker);
				if (common.nGameSubState == SCENE_PLAY_GAME) {
					heroMachine.nScreenX += 5.0F;
					heroMachine.playerTicker[0].nTic++;
					if (heroMachine.playerTicker[0].nTic % 4 == 0) {
						heroMachine.nRealY -= 4.0F;
					}
					if (heroMachine.playerTicker[0].nTic > 100) {
						nHeroMachineScene = 16;
						grp.resetTicker(heroMachine.ticker);
						grp.resetTicker(heroMachine.playerTicker[0]);
						bShowHeroMachine = false;
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

	// 게임 UI

	// 레벨업

    // 게임 UI
	public void drawInfinityGameUI(GL10 gl) {
		grp.resetButton();	
		
        float x=0,y=0;
        
        // 푸터
        float footerX = grp.movingPopupProc2(gameUIFooterPopup);
        float nSlotY = nGameUIFooterY+15*nScale;
        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, footerX, nGameUIFooterY, 4, 0);
        drawInfinityGauge(gl, footerX, nGameUIFooterY, 0);
        for (int i = 0; i < CommonHeader.MAX_INFINITY_MODE_SLOT_NUM; i++) {
            x = footerX-300*nScale+90*i*nScale;
            grp.drawButton(gl, common.ANI_GAMEUI, 4, 1, 1, x, nGameUIFooterY +15*nScale, 0, false);
            grp.setAniSize(1.2f);
            common.infinitySlotData[i].bCanUse = false;
            // 그림
            int nSkillLevel = gameState.getInfinitySkillLevel(nHeroType == 0 ? 1+i : 9+i);
            if (nSkillLevel>0 || common.bCheat) {
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nSlotY, 13, (common.infinitySlotData[i].nType-1)*2+1);
                // 쿨타임 진행만큼 아래에서부터 채워 그린다
                float nHeight = (74*nScale*common.infinitySlotData[i].nCoolTime/common.infinitySlotData[i].nMaxCoolTime);
                grp.setClip(gl, x-37*nScale,nSlotY-37*nScale+((74*nScale)-nHeight), 74*nScale, nHeight);
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nSlotY, 13, (common.infinitySlotData[i].nType-1)*2+0);
                grp.reSetClip(gl);
                if (common.nGameSubState == SCENE_PLAY_GAME) common.infinitySlotData[i].nCoolTime++;
                if (common.infinitySlotData[i].nCoolTime >= common.infinitySlotData[i].nMaxCoolTime && 
                		  common.infinitySlotData[i].SP <= common.infinityGauge[3].now) {
                    common.infinitySlotData[i].bCanUse = true;
                    grp.setAniSize(1.0f);
                    grp.drawAni(gl, common.ANI_GAMEUI, x, nSlotY, 9, common.infinitySlotData[i].ticker);
                }
            } else {
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nSlotY, 13, (common.infinitySlotData[i].nType-1)*2+1);
            }
            grp.setAniSize(1.0f);
            grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nSlotY, 4, 3);
            grp.drawNumber(gl, x, nSlotY+43*nInfinityGameUIScale, common.infinitySlotData[i].SP, 17, common.ANI_GAMEUI, 17, 10*nInfinityGameUIScale, 30*nInfinityGameUIScale);
            grp.drawNumber(gl, x+40*nInfinityGameUIScale, nSlotY-43*nInfinityGameUIScale, nSkillLevel, 17, common.ANI_GAMEUI, 25, 10*nInfinityGameUIScale, 10*nInfinityGameUIScale);
        }
        // 게임 UI
        x = grp.movingPopupProc2(gameUIHeaderPopup);
        if(chageHeroPicture.nType == CommonHeader.FACE_HERO) {
        	y = x;
        	switch(chageHeroPicture.nScene) {
        		case 0:
        			grp.drawAni(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
    	            if(!gameUIHeaderPopup.bWork) {
    	            	chageHeroPicture.nScene++;
    	            	chageHeroPicture.nTic = 0;
    	            }
        			break;
        		case 1:
        			grp.drawAni(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
                	chageHeroPicture.nTic++;
                	grp.setAlpha((chageHeroPicture.nTic*256)/20);
                	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 2, nHeroType);
                	grp.setAlpha(256);
                	if(chageHeroPicture.nTic == 20) {
                		chageHeroPicture.nScene++;
                		grp.resetTicker(chageHeroPicture.tic[0]);
                	}
        			break;
        		case 2:
        			grp.drawAni(gl, common.ANI_GAMEUI, y-120*nInfinityGameUIScale, nGameUIHeaderY, 2, chageHeroPicture.tic[0]);
        			break;
                	
        	}
        	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 0);
        } else if(chageHeroPicture.nType == CommonHeader.FACE_HERO2WARMACHINE) {
        	switch(chageHeroPicture.nScene) {
        	case 0:
        		grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
	            if(grp.drawAni(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, chageHeroPicture.tic[1])) {
	            	chageHeroPicture.nScene++;
	            	chageHeroPicture.nTic = 0;
		        }
        		break;
        	case 1:
        		grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
            	chageHeroPicture.nTic++;
            	grp.setAlpha((chageHeroPicture.nTic*256)/20);
            	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 16, 0);
            	grp.setAlpha(256);
            	if(chageHeroPicture.nTic == 20) {
            		chageHeroPicture.nScene++;
            		grp.resetTicker(chageHeroPicture.tic[0]);
            	}
            	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 16);
        		break;
        	case 2:
        		grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 16, chageHeroPicture.tic[0]);
		        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 16);
        		break;
        		
        	}
        	drawInfinityGauge(gl, x, nGameUIHeaderY, 2);
        } else {
        	switch(chageHeroPicture.nScene) {
        		case 0:
        			grp.drawAni(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 3, chageHeroPicture.tic[0]);
                	chageHeroPicture.nTic++;
                	grp.setAlpha((chageHeroPicture.nTic*256)/20);
                	grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 2, nHeroType);
                	grp.setAlpha(256);
                	if(chageHeroPicture.nTic == 20) {
                		chageHeroPicture.nScene++;
                	}
        			break;
        		case 1:
        			grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x-120*nInfinityGameUIScale, nGameUIHeaderY, 2, nHeroType);
        			break;
        	}
        	
	        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, nGameUIHeaderY, 1, 0);
        }
        drawInfinityGauge(gl, x, nGameUIHeaderY, 1);
        if (this.skillProtectShell.bWork) drawInfinityGauge(gl, x, nGameUIHeaderY, 4);
        drawInfinityGauge(gl, x, nGameUIHeaderY, 3);
       
        // 웨이브 번호
        grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x+270*nInfinityGameUIScale, nGameUIHeaderY-50*nInfinityGameUIScale, 7, 0);
        grp.drawNumberZeroBase(gl, x+340*nInfinityGameUIScale, nGameUIHeaderY-50*nInfinityGameUIScale, (common.waveData.waveCount+1), 16, common.ANI_GAMEUI, 8,24*nInfinityGameUIScale,28*nInfinityGameUIScale, 3, true);
        
        grp.drawButton(gl, common.ANI_COMMON, 6, 0, 1, x-125*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 0, false);
    
        // 보너스 시간 남은 분:초 표시 (30틱 = 1초)
        if(nBattleTic < common.waveData.BONUS_TIME) {
            int nGoRankSec = (common.waveData.BONUS_TIME-nBattleTic)/30;
            int nGoRankMin = (nGoRankSec/60)%60;
            nGoRankSec = nGoRankSec%60;
            grp.drawNumberZeroBase(gl, x+220*nInfinityGameUIScale, nGameUIHeaderY, nGoRankMin, 16, ANI_BATTLE_TEMP, 4, 40*nInfinityGameUIScale, 57*nInfinityGameUIScale, 2, true);
            grp.drawNumberZeroBase(gl, x+330*nInfinityGameUIScale, nGameUIHeaderY, nGoRankSec, 16, ANI_BATTLE_TEMP, 4, 40*nInfinityGameUIScale, 57*nInfinityGameUIScale, 2, true);
            if(nBattleTic%30 < 15) {
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x+315*nInfinityGameUIScale, nGameUIHeaderY, 6, 10);
            }
            
        }
        
        // 아이템 부분
        float itemX = grp.movingPopupProc2(gameUIItemPopup);
        for (int i = 0; i < CommonHeader.MAX_ITEM_SLOT_NUM; i++) {
        	x = 80*nInfinityGameUIScale*3 + itemX + 90*i*nInfinityGameUIScale;
            y = 60*nInfinityGameUIScale;
            // 아이템
            if (common.itemSlotData[i].nType != -1) {

                grp.drawButton(gl, common.ANI_GAMEUI, 11, 0, 0, x, y, 0, false);
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, y, 12, common.itemSlotData[i].nType*2 + (common.userData.getItemCount(common.itemSlotData[i].nType)==0? 1:0) );
                grp.drawAniOneFrame(gl, common.ANI_GAMEUI, x, y, 11, 1);
                grp.drawNumber(gl, x, y+38*nInfinityGameUIScale, common.userData.getItemCount(common.itemSlotData[i].nType), 17, common.ANI_COMMON, 4, 10*nInfinityGameUIScale, 6*nInfinityGameUIScale);
            } else {
                grp.drawButton(gl, common.ANI_GAMEUI, 11, 0, 0, x, y, 0, false);
            }
            
        }
        drawGetPartsInfo(gl);
        
        if(bHeroDamage2) {
        	int rate = common.player[0].nHP*100/common.player[0].nMaxHP;
        	int max = rate>50?1:rate>30?2:3;
        	
        	for (int i = 0; i < max; i++) {
        		if (grp.drawAni(gl, ANI_BATTLE_TEMP, heroDamageAniPos[i].x, heroDamageAniPos[i].y, 5+max, heroDamageTicker[1+i])) {
        			bHeroDamage2 = false;
        		}
        	}
        	
        }
        
        
        if(common.nGameSubState == SCENE_GAMEPAUSE) {	// 일시정지
        	drawGamePause(gl, grp.movingPopupProc2(gameUIHeaderPopup)-125*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale);
        } else {
            // 터치 가 있는 경우 즉시 작동
            if(grp.bTouchMenuWork && !grp.bButtonHold) {   // 버튼을 연속으로 누를 수 없다~
                switch(grp.nTouchMenuIdx) {
                    case 0:case 1:case 2:case 3:case 4:case 5: case 6: case 7:
                        // 무한 스킬 사용
                        if (common.infinitySlotData[grp.nTouchMenuIdx].nType != -1) {
                            if (common.infinitySlotData[grp.nTouchMenuIdx].bCanUse || common.bCheat) {
                    			if (common.player[0].nMotion < 6 && !(nHeroType == 0 && nHeroMachineScene == 14)) {
                    				setPlayerMotion(0, 5);
                    			}
                    			if(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][1] == 0) {
                    				if(common.player[0].nMotion < 6) {
                                        addInfinityGauge(3, -common.infinitySlotData[grp.nTouchMenuIdx].SP);
                                        setUseSkill(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], grp.nTouchMenuIdx);
                                        common.infinitySlotData[grp.nTouchMenuIdx].nCoolTime = 0;
                                    }
                    			} else {
                                    addInfinityGauge(3, -common.infinitySlotData[grp.nTouchMenuIdx].SP);
                                    addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true);
                                    common.infinitySlotData[grp.nTouchMenuIdx].nCoolTime = 0;
                                    
                                    switch(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0]) {
                                    	
                	                 	case 5: for(int i=0; i< common.powerPartsAddStats[23][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                	                 	case 6: for(int i=0; i< common.powerPartsAddStats[24][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                	                 	case 8: for(int i=0; i< common.powerPartsAddStats[26][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;

                	                 	case 0: for(int i=0; i< common.powerPartsAddStats[21][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                    	                 case 3: for(int i=0; i< common.powerPartsAddStats[22][0]; i++) addPlayer(common.infintySkillType[common.infinitySlotData[grp.nTouchMenuIdx].nType][0], true); break;
                                    }
                    			}
                            }
                        }
                        
                        break;
                    case 8:
                        // 정지 및 재개 결정.

                        if(common.bCheat) {
                            // 게임 포기 처리.
                            gameState.showLoading();
                            setGameSubState(gl, SCENE_WAVE_CLEAR);
                            nInfinityTic+=nBattleTic;
                            pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();
                            grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderX, -nGameUIHeaderX, 1.5f*nScale, 2.0f, 1, 0);	// 1. 헤더 팝업 처리
                            grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 2.0f*nScale, 2.0f, 1, 0);	// 1. 하단 팝업 처리
                            grp.setMovingPopup(levelupHeaderPopup, -grp.lcdH/2, grp.lcdH/2, 1.5f*nScale, 2.0f, 1, 1);	// 2. 결과 팝업 처리
                            grp.setMovingPopup(levelupFooterPopup, grp.lcdH, grp.lcdH/2, 1.0f*nScale, 2.0f, 1, 0);	// 2. 결과 팝업 처리
                            this.levelup = new LibGraphics.SUBDRAWDATA();

                            gameState.releaseLoading();
                            break;
                        } 

                        setGameSubState(gl, SCENE_GAMEPAUSE);
                        if(common.player[0].nMotion == 1) {
                            setPlayerMotion(0, 5);
                        }
                        
                        pauseMsgInfo = new CommonHeader.DRAWSCENEINFO();
                        break;
                    case 9:case 10: case 11:
                        // 아이템을 사용한 경우 결과 처리
                        if (common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx-9].nType)>0) {
                            if(setItemUse(common.itemSlotData[grp.nTouchMenuIdx-9].nType)) {

                            	common.userData.setItemCount(common.itemSlotData[grp.nTouchMenuIdx-9].nType, 
                            			common.userData.getItemCount(common.itemSlotData[grp.nTouchMenuIdx-9].nType)-1);
                            }
                        }
                        break;
                }
                sound.playEffectSound(R.raw.mp3_sfx_button, false);
                grp.bTouchMenuWork = false; // 버튼 처리 했여용!!
            }
            grp.getToucButtonIdx();

            if(common.nGameSubState == SCENE_PLAY_GAME) {
                	if(this.nHeroType == 0) {
                        if(nBattleTic%(common.heroData[0].RECOVER_SP-common.powerPartsAddStats[8][0]) == 0) {
                        	addInfinityGauge(3, 1);
                        }
                	} else {
                        if(nBattleTic%(common.heroData[1].RECOVER_SP-common.powerPartsAddStats[8][0]) == 0) {
                        	addInfinityGauge(3, 1);
                        }
                        // 파워 딸리는 것을 구현!
                        
                        if(nBattleTic%70 == 0) {
                        	addInfinityGauge(2, -1);
                        	if(common.infinityGauge[2].now == 0) {

                                setGameSubState(gl, SCENE_GAMEOVER);
	                            nTic=0;
	                            grp.resetTicker(grp.aniTicker[19]);
	                            bHeroMujuk = true;
	                            nHeroMujukTic = 100;
                        	}
                        }                		
                	}
            }
        }
	}

	public void drawInfinityGauge(GL10 gl, float fX, float fY, int nType)
	{	
		float w; 
		float h;
		w = ((common.infinityGauge[nType].now*common.infinityGauge[nType].w)/common.infinityGauge[nType].max);
		h = common.infinityGauge[nType].h;
		
		switch(nType) 
		{
			case 0 :
				
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 4, 2);
				grp.reSetClip(gl);			
				grp.drawNumberZeroBase( gl, fX-355*nInfinityGameUIScale, fY-58*nInfinityGameUIScale, common.infinityData.skillLevel[0] + 1, 16, common.ANI_GAMEUI, 5, 17*nInfinityGameUIScale, 30*nInfinityGameUIScale, 3, true);

				if (common.infinityGauge[nType].now == common.infinityGauge[nType].max)
				{			
					if (common.player[0].nMotion < 6 && common.player[0].nMotion != 40 && common.nGameSubState == SCENE_PLAY_GAME) 
					{					
						sound.playSoundWithKey("SFX_34");
						sound.playEffectSound(R.raw.mp3_sfx_34, false);
						setPlayerMotion(0, 40);
						
						for(int i=0; i<CommonHeader.MAX_PLAYER; i++)
				    	{
				    		if (common.player[i].nType != -1 && common.player[i].bMyTeam == false && i > 2)
							{
				    			setPlayerMotion(i, 21); 
							}
				    	}						

					}
				}
				break;
			case 1 :

				grp.setColor(0x00ffffff);
				grp.drawNumberZeroBase( gl, fX+common.infinityGauge[nType].x+common.infinityGauge[nType].w-15*nInfinityGameUIScale, fY+common.infinityGauge[nType].y+45*nInfinityGameUIScale, common.infinityGauge[nType].now, 2, common.ANI_GAMEUI, 26, 15*nInfinityGameUIScale, 0, 3, true);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 4);
				grp.reSetClip(gl);
				
				nHPPercent = (common.infinityGauge[nType].now*100)/common.infinityGauge[nType].max;
				
				break;

			case 2 :

				grp.drawNumberZeroBase( gl, fX+common.infinityGauge[nType].x+common.infinityGauge[nType].w-10*nInfinityGameUIScale, fY+common.infinityGauge[nType].y+22*nInfinityGameUIScale, common.infinityGauge[nType].now, 2, common.ANI_GAMEUI, 25, 12*nInfinityGameUIScale, 0, 3, true);
				grp.setColor(0x00ffffff);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 6);
				grp.reSetClip(gl);
				
				break;

			case 3 :
				grp.drawNumberZeroBase( gl, fX+common.infinityGauge[nType].x+common.infinityGauge[nType].w-10*nInfinityGameUIScale, fY+common.infinityGauge[nType].y+22*nInfinityGameUIScale, common.infinityGauge[nType].now, 2, common.ANI_GAMEUI, 25, 12*nInfinityGameUIScale, 0, 3, true);
				grp.setColor(0x00ffffff);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 5);
				grp.reSetClip(gl);
				break;
			case 4 :
				grp.setColor(0x00ffffff);
				grp.setAniColor(0xff, 0xff, 0x00, 0xff);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 4);
				grp.setAniColor(0xff, 0xff, 0xff, 0xff);
				grp.reSetClip(gl);
				break;
		}
		
		// Move the gauge toward its destination with an accelerating step
		if (common.infinityGauge[nType].now != common.infinityGauge[nType].dest)
		{
			if (common.infinityGauge[nType].dir == 1)
			{
				common.infinityGauge[nType].nTic++;
				common.infinityGauge[nType].now += common.infinityGauge[nType].nTic; 
				if (common.infinityGauge[nType].now >= common.infinityGauge[nType].dest) 
				{
					common.infinityGauge[nType].now = common.infinityGauge[nType].dest; 
					common.infinityGauge[nType].dir = 0;
				}
			}
			else
			{
				common.infinityGauge[nType].nTic++;
				common.infinityGauge[nType].now -= common.infinityGauge[nType].nTic; 
				if (common.infinityGauge[nType].now < common.infinityGauge[nType].dest) 
				{
					common.infinityGauge[nType].now = common.infinityGauge[nType].dest; 
					common.infinityGauge[nType].dir = 0;
				}
				
			}
		}
		
	}
	
	public void drawItem(GL10 gl) {

		float fX;
		
    	if (itemUse[5].bWork) {
    		
    		fX = itemUse[5].x - nMapTempPos;
    		switch(itemUse[5].nScene)
    		{
    			case 0 :    				
    				if (common.nGameSubState == SCENE_PLAY_GAME) itemUse[5].nTic++;
    				grp.drawAni(gl, ANI_PLAYER[12], itemUse[5].nTic*30*nUnitScale, itemUse[5].y, 11, itemUse[5].ticker);
    				if (itemUse[5].nTic == 20)
    				{
    					itemUse[5].nScene++;
    					grp.resetTicker(itemUse[5].ticker);
    					itemUse[5].nTic = 0;
    				}
    				break;
    			case 1 :
    				if (common.nGameSubState == SCENE_PLAY_GAME) itemUse[5].nTic++;
	    			grp.drawAni(gl, ANI_PLAYER[11], fX-(300-itemUse[5].nTic*12)*nUnitScale, itemUse[5].y-(400-itemUse[5].nTic*16)*nUnitScale, 26, itemUse[5].ticker);    			
	    			if (itemUse[5].nTic == 25)
	    			{
	    				itemUse[5].nScene++;
	    				itemUse[5].nTic = 0;	    				
	    				grp.resetTicker(itemUse[5].ticker);
	    			}
	    			break;
	    		case 2 :
	    			if (grp.drawAni(gl, ANI_PLAYER[11], fX-5*nUnitScale, itemUse[5].y, 27, itemUse[5].ticker))
	    			{
	    				itemUse[5].nScene++;
	    				itemUse[5].nTic = 0;
	    				grp.resetTicker(itemUse[5].ticker);
	    				grp.setParticleData(itemParticle, itemParticleData, null, grp.lcdW/2, grp.lcdH/2);
			    		for(int i=3; i<CommonHeader.MAX_PLAYER; i++)
			    		{
			    			if (common.player[i].nType != -1 && common.player[i].bMyTeam == false)
							{
			    				setPlayerMotion(i, 21);
			    			}
			    		}	    				
	    			}
	    			break;
	    		case 3 :
	    			if (common.nGameSubState == SCENE_PLAY_GAME)
	    			{
	    				itemParticle.update(0.1f);
	    				itemUse[5].nTic++;
	    			}
	    			    			    			
	    			itemParticle.renderParticles(gl, 0);
	    			
	    			if (itemUse[5].nTic> 150)
	    			{
	    				itemUse[5].bWork = false;
	    			}
	    			
	    			break;
    		}
    	}	
		
    	
    	
		if (itemUse[0].bWork)
    	{    		
    		fX = itemUse[0].x - nMapTempPos;
    		switch(itemUse[0].nScene)
    		{
    			case 0 :
    				if (common.nGameSubState == SCENE_PLAY_GAME) itemUse[0].nTic++;
    				grp.drawAni(gl, ANI_PLAYER[12], itemUse[0].nTic*30*nUnitScale, itemUse[0].y, 11, itemUse[0].ticker);
    				if (itemUse[0].nTic == 20)
    				{
    					itemUse[0].nScene++;
    					grp.resetTicker(itemUse[0].ticker);
    					itemUse[0].nTic = 0;
    				}
    				break;
    			case 1 :
    				if (common.nGameSubState == SCENE_PLAY_GAME) itemUse[0].nTic++;
	    			grp.drawAni(gl, ANI_PLAYER[11], fX-(300-itemUse[0].nTic*6)*nUnitScale, itemUse[0].y-(400-itemUse[0].nTic*8)*nUnitScale, 20, itemUse[0].ticker);    			
	    			if (itemUse[0].nTic == 50)
	    			{
	    				itemUse[0].nScene++;
	    				itemUse[0].nTic = 0;	    				
	    				grp.resetTicker(itemUse[0].ticker);
	    			}
	    			break;
	    		case 2 :
	    			if (grp.drawAni(gl, ANI_PLAYER[11], fX-5*nUnitScale, itemUse[0].y, 21, itemUse[0].ticker)) 	    			
		    			{
		    				itemUse[0].bWork = false;
		    				addCoin(DRAW_ITEM_EMERGENCY_RESOURCES, itemUse[0].x-4*nUnitScale, itemUse[0].y, common.itemData[0].nStat);
		    			}
	    			break;
    		}
    	}
    	
    	
		if (itemUse[1].bWork)
		{			
			fX =  common.player[0].nRealX - nMapTempPos;
			if (grp.drawAni(gl, ANI_PLAYER[11], fX, common.player[0].nRealY + 50*nUnitScale, 24, itemUse[1].ticker))
			{
				itemUse[1].bWork = false;
			}
		}
    	
    	if (itemUse[4].bWork)
		{	
			fX = common.player[1].nRealX - nMapTempPos;
			if (grp.drawAni(gl, ANI_PLAYER[11], fX+30*nUnitScale, common.player[0].nRealY-170*nUnitScale, 25, itemUse[4].ticker))
			{
				itemUse[4].nTic++;
				if (itemUse[4].nTic == 5)
				{
					itemUse[4].bWork = false;
				}
			}
		}
    	
    	
		if (itemUse[2].bWork) 
		{
			if (common.nGameSubState == SCENE_PLAY_GAME) itemUse[2].nTic++;
			if (itemUse[2].nTic < common.itemData[2].nTime-100)
    		{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos+60*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 19, itemUse[2].ticker);
	    		}
	    		else
	    		{	    			
					grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-200*nScale, nGameUIHeaderY+60*nScale, 17, itemUse[2].ticker);
	    		}
    		}
			else if (itemUse[2].nTic < common.itemData[2].nTime)
    		{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos+60*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 20, itemUse[2].ticker);
	    		}
	    		else
	    		{
	    			grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-200*nScale, nGameUIHeaderY+60*nScale, 18, itemUse[2].ticker);
	    		}
    		}
			else itemUse[2].bWork = false;
		}

		if (itemUse[3].bWork) 
		{
			if (common.nGameSubState == SCENE_PLAY_GAME) itemUse[3].nTic++;
			if (itemUse[3].nTic < common.itemData[3].nTime-100)
			{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos-30*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 21, itemUse[3].ticker);
	    		}
	    		else
	    		{	    			
					grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-270*nScale, nGameUIHeaderY+60*nScale, 19, itemUse[3].ticker);
	    		}
			}
			else if (itemUse[3].nTic < common.itemData[3].nTime)
			{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos-30*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 22, itemUse[3].ticker);
	    		}
	    		else
	    		{	    			
					grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-270*nScale, nGameUIHeaderY+60*nScale, 20, itemUse[3].ticker);
	    		}
			}
			else itemUse[3].bWork = false;
		}

	}

	public void drawMiniMap(GL10 gl)
	{
    }
	
	public void drawOneCard(GL10 gl, int n, float x, float y)
	{
		grp.setAniSize(2.0f);
		grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y+10*nInfinityGameUIScale, 2, levelupCardType[n]-1);
		grp.setAniSize(1.0f);
		grp.setColor(0x00ffffff);
		grp.fntSetSize(0.7f);
		grp.drawString(gl, x, y-110*nInfinityGameUIScale, common.strDataInfinity.str[levelupCardType[n] + 19], 17);
		String str = (gameState.getInfinitySkillLevel(levelupCardType[n])<1) ? "LEVEL 0" +gameState.getInfinitySkillLevel(levelupCardType[n])+"/99" : "LEVEL "+ gameState.getInfinitySkillLevel(levelupCardType[n])+"/99";
		grp.drawString(gl, x, y-80*nInfinityGameUIScale, str , 17);
		grp.fntSetSize(0.5f);
		grp.drawString(gl, x, y+85*nInfinityGameUIScale, common.strDataInfinity.str[levelupCardType[n] + 35], 17);
		
	}

	public void drawSceneGamePause(GL10 gl) {
	    drawBG(gl);
	    grp.setAniPause(true);
	    drawAllPlayerNormalGame(gl);
	    grp.setAniPause(false);
	    drawItem(gl);
	    
	    if(sound.bFX)
	        bgParticle.renderParticles(gl,0);
	    drawStartGameMessage(gl);
	    drawGAMEUI(gl, false);
	}
	
	public void drawSceneGameOver(GL10 gl) {
		float nDrawPosX = common.player[0].nRealX - nMapMaxW+nGameScreenW+nMapScreenPosX;
		float nDrawPosY = common.player[0].nRealY;
		
		drawBG(gl);
		drawAllPlayerNormalGame(gl);
		
    	float nPercent;     
		LibCommon.println("common.player[0].nScene - " + common.player[0].nScene + " nTic = " +nTic);
		switch (common.player[0].nScene) {
		case 0: 
			drawGAMEUI(gl,true);
			if(nHeroType == 0) {
				if(grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 15, common.player[0].ticker)){
                    if(common.bInfinity){
                        nTic = 0;
                        common.player[0].nScene =5;

                        if(common.powerPartsAddStats[16][0]>0){
                        	common.player[0].nScene = 3;
                        	nTic = 0;
                            grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderX, nGameUIHeaderX,1.5f*nScale, 2f, 1, 1);
                            grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX,2f*nScale, 2f, 1, 1);
                            grp.setMovingPopup(gameUIItemPopup, grp.lcdW, grp.lcdW/2,2f*nScale, 2f, 1, 0);
                        }
                        else{
                        	if(common.userData.getItemCount(6)>0||common.bCheat){
                                grp.setMovingPopup(gameResultPopup, -grp.lcdW, grp.lcdW/2,3f*nScale, 2f, 0.5f, 1);
                                common.menuTicker[18].nTic = 0;
                            }
							else{
        						sound.playEffectSound(R.raw.mp3_sfx_21, false);
                                sound.playSoundWithKey("SFX_21");
							}
                        }
                    }
                    else{
                    	common.player[0].nScene++;
                        grp.setMovingPopup(gameResultPopup, -grp.lcdW, grp.lcdW/2,3f*nScale, 2f, 0.5f, 1);
                    }
                }
			}
			else {
				grp.drawAni(gl, ANI_PLAYER[12], nDrawPosX,nDrawPosY, 8, common.player[0].ticker);
				if(grp.drawAni(gl, ANI_PLAYER[11], nDrawPosX,nDrawPosY, 11, grp.aniTicker[19])){                  	
                    nHeroType = 0;
                    common.player[0].nAniIdx = 11;
                    common.player[0].nHP = nTempJasonHP;
                    common.player[0].nMaxHP =  gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                    setGameSubState(gl, SCENE_PLAY_GAME);
                    setPlayerMotion(0,5);
                    addEnergyBar(0,common.player[0].nHP);

                    common.skillSlotData[0].nTic = common.skillSlotData[1].nTic = 0;                                                        
                    common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
                    common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
                    common.skillSlotData[0].nTic = nHeroTempSkillCoolTime[0];
                    common.skillSlotData[1].nTic = nHeroTempSkillCoolTime[1];
                                                
                    if(!common.bInfinity) {
                    	if(common.player[1].nHP==0){
                            setGameSubState(gl, SCENE_GAMEOVER);
                            nTic = 0;
                            grp.resetTicker(grp.aniTicker[19]);
                            bHeroMujuk = true;
                            nHeroMujukTic = 100;
                            grp.setMovingPopup(gameResultPopup, -grp.lcdW, grp.lcdW/2,3f*nScale, 2f, 0.5f, 1);
                      	}
                    }
                    else{
                        grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX,4f*nScale, 2f, 1, 1);
                        for(int i=0;i<CommonHeader.MAX_INFINITY_MODE_SLOT_NUM;i++)
                        	setInfinitySlot(i,i+1);
                    }
                    
                    chageHeroPicture = new CommonHeader.DRAWSCENEINFO();
                    chageHeroPicture.nType = CommonHeader.FACE_WARMACHINE2HERO;
                }
			}
			break;
			
		case 1:
			if(gameUIHeaderPopup.bWork||gameUIFooterPopup.bWork)
				drawGAMEUI(gl,true);
			
			float popup_nx = grp.movingPopupProc2(gameResultPopup);

			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);

			if(!common.bInfinity) {
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 0);
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 2);
				
                grp.resetButton();
                for(int i=0;i<3;i++){
                	if(i==1&&common.userData.getGold()<2000)
                		grp.drawButton(gl, ANI_BATTLE_TEMP, 4,6, 6,popup_nx, grp.lcdH/2-110f*nFScale+70f*nFScale*i, 0, false);
                	else
                		grp.drawButton(gl, ANI_BATTLE_TEMP, 4,i*2+0, i*2+1,popup_nx, grp.lcdH/2-110f*nFScale+70f*nFScale*i, 0, false);
                }
				                
                if(grp.bTouchMenuWork){
                	switch(grp.nTouchMenuIdx){
                	case 0:
                	case 2:
                		common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
                        common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
                    	if(grp.nTouchMenuIdx==2){
                    		nTic = 0;
                            common.player[0].nScene = 4;
                            grp.setMovingPopup(gameResultPopup, grp.lcdW/2, -grp.lcdW,3f*nScale, 2f, 0.5f, 0);
                            sound.playSoundWithKey("SFX_21");
                            sound.playEffectSound(R.raw.mp3_sfx_21, false);
                    	} 
                    	else{
                            initGame();
                            gameState.setGameSubState(gl, SCENE_PLAY_GAME);
                    	}                    	
                		break;
                    case 1:
                    	if(common.userData.getGold()>=2000){
                    		common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
                            common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];
                            common.player[0].nScene++;
                            nTic = 0;
	                        grp.setMovingPopup(gameResultPopup, grp.lcdH/2, -grp.lcdH,3f*nScale, 2f, 1, 0);
	                        grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderY*4, nGameUIHeaderY,0.5f*nScale, 2f, 1, 1);
	                        grp.setMovingPopup(gameUIFooterPopup, grp.lcdH+100*nScale, nGameUIFooterY,0.5f*nScale, 2f, 1, 0);
	                        common.userData.addGold(-2000);
	                        gameState.saveBaseData();
	                		break;
                    	}
		            default:
    					break;
		            }
		            sound.playEffectSound(R.raw.mp3_sfx_button, false);
		            grp.bTouchMenuWork = false;
                }
				
				grp.getToucButtonIdx();
			}			
			else {
				LibGraphics.Vector2f pos_center = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

				grp.setColor(0);
		    	if(common.menuTicker[18].nTic<10){                 
                    nPercent = (common.menuTicker[18].nTic/10f);                                            
                    grp.setAlpha(common.menuTicker[18].nTic*15);
                    if(common.menuTicker[18].nTic==9)
                    	grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
                }
                else{
                	grp.bounceProc(common.BOUNCE_MENUPOPUP);
                	nPercent = (1f-common.BOUNCE_MENUPOPUP.nNow);
                	grp.setAlpha(150);
            	}          

		    	grp.setAniSize(nPercent);
            	grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);     
            	grp.setAlpha(256);
            	common.menuTicker[18].nTic++;

			   	grp.resetButton();
			   	grp.drawAniOneFrame(gl, common.ANI_COMMON,grp.lcdW/2, grp.lcdH/2,2, 1);
			   	grp.drawAniOneFrame(gl, common.ANI_GAMEUI,grp.lcdW/2, grp.lcdH/2,12, 12);
        	
			   	grp.drawButton(gl, common.ANI_COMMON,2, 5,6,grp.lcdW/2, grp.lcdH/2, 0, false);
			   	grp.drawButton(gl, common.ANI_COMMON,2, 7,8,grp.lcdW/2, grp.lcdH/2, 0, false);
        	
				grp.fntSetSize(0.8f*nPercent);
            	grp.setColor(0x00ffffff);
            	LibGraphics.Vector2f posDst = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2+(-100f*common.nMenuScale)), pos_center , nPercent);
            	grp.drawString(gl, posDst.x, posDst.y , common.strDataInfinity.str[158],17);
            	            	
            	grp.setAniSize(1f);
            	
            	if(grp.bTouchMenuWork){
            		switch(grp.nTouchMenuIdx){
                    case 0:
                    	nTic = 0;
                        common.player[0].nScene = 5;
                        sound.playSoundWithKey("SFX_21");
                		sound.playEffectSound(R.raw.mp3_sfx_21, false);
                        break;
                    case 1:
                    	common.player[0].nScene++;
                        nTic = 0;
                        grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderX, nGameUIHeaderX,1.5f*nScale, 2f, 1, 1);
                        grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX,2f*nScale, 2f, 1, 1);
			            grp.setMovingPopup(gameUIItemPopup, grp.lcdW, grp.lcdW/2,2f*nScale, 2f, 1, 0);
                        common.userData.setItemCount(6, common.userData.getItemCount(6)-1);
                        gameState.saveBaseData();
                        break;
                    default:
    					break;
                    }
            		sound.playEffectSound(R.raw.mp3_sfx_button, false);
            		grp.bTouchMenuWork = false;
            	}
            			   	            	
			   	grp.getToucButtonIdx();
			}
			break;
		case 2:
		case 4:
			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);
			popup_nx = grp.movingPopupProc2(gameResultPopup);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 0);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,popup_nx, grp.lcdH/2, 1, 2);
			
            grp.resetButton();
            for(int i=0;i<3;i++){
            	grp.drawButton(gl, ANI_BATTLE_TEMP, 4,i*2+0, i*2+1,popup_nx, grp.lcdH/2-110f*nFScale+70f*nFScale*i, 0, false);
            }
			
			if(!gameResultPopup.bWork){
				if(common.player[0].nScene==2)
					common.player[0].nScene++;
				else{
					common.player[0].nScene = 5;
					nTic = 0;
				}
			}
			break;
		case 3:
			if(grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 18, common.player[0].ticker)){
                common.player[0].nMotion = 5;
                setGameSubState(gl, SCENE_PLAY_GAME);
                setPlayerMotion(0, 5);

                if(common.bInfinity) {
                    if(common.powerPartsAddStats[16][0]>0){
                        common.powerPartsAddStats[16][0]--;
                        common.player[0].nMaxHP = gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                        common.player[0].nHP = common.player[0].nMaxHP*common.powerPartsAddStats[16][1]/100;
                        addInfinityGauge(1,common.player[0].nHP);
                        startMsgInfo = new CommonHeader.DRAWSCENEINFO();
                        startMsgInfo.bDraw = true;
                        bHeroMujuk = true;
                        nHeroMujukTic = 200;
                    }
                    else{
                        common.player[0].nHP = common.player[0].nMaxHP =  gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                        addInfinityGauge(1,common.player[0].nHP);
				   	}
                }
                else{
                    common.player[0].nHP = common.player[0].nMaxHP =  gameState.getHeroHP(0,common.userData.getHeroLevel(0));
                    addEnergyBar(0,common.player[0].nHP);

                    common.player[1].nHP = common.player[1].nMaxHP;
                    addEnergyBar(3,common.player[1].nHP);
                    setPlayerMotion(1, 1);
				
                	bHeroMujuk = true;
                    nHeroMujukTic = 200;

                    if (common.skillSlotData[0].nType!=-1){
                    	common.skillSlotData[0].nTic = common.heroData[common.skillSlotData[0].nType].COOL_TIME;
                    }
                    if (common.skillSlotData[1].nType!=-1) {
                    	common.skillSlotData[1].nTic = common.heroData[common.skillSlotData[1].nType].COOL_TIME;
                    }

                    addEnergyBar(2,nMaxOilTank - nNowOilTank);
                    nNowOilTank = nMaxOilTank;
                    gameState.calAchievement(4);
	            }
                
			}
			break;
		case 5:
			grp.setColor(0x00000000);  
			grp.setAlpha(nTic*7);
            grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);

			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);
            if(nTic>=35){
            	common.player[0].nScene++;
            	nTic = 0;
            }
			break;
		case 6:
			grp.setColor(0x00000000);  
			grp.setAlpha(256);
            grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);
            
			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);
			if(nTic*0.05f<1){
				grp.setAniSize(nTic*0.05f);
				grp.setBounce(BOUNCE_ETC0, 0.015f, 0.005f);
			}
			else{
				grp.setAniSize(1+BOUNCE_ETC0.nNow);
				BOUNCE_ETC0 = grp.bounceProc(BOUNCE_ETC0);
				if(!BOUNCE_ETC0.bWork){
					common.player[0].nScene++;
					grp.resetTicker(tickerUI[8]);
					nTic = 0;				
				}
			}

			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,grp.lcdW/2, grp.lcdH/2, common.bInfinity?10:3, 1);
			grp.setAniSize(1f);
			break;
		case 7:
		case 8:
			grp.setColor(0x00000000);  
		    grp.setAlpha(256);
            grp.fillRect(gl, 0, 0, grp.lcdW,grp.lcdH);
            if(common.player[0].nScene==7) {
				if(grp.drawAni(gl, ANI_BATTLE_TEMP, grp.lcdW/2, grp.lcdH/2, 9, tickerUI[8])){                	
					common.player[0].nScene++;
				}
			}
			else {
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW/2, grp.lcdH/2, 9, 20); 
			}

			grp.drawAni(gl, ANI_PLAYER[common.player[0].nAniIdx],nDrawPosX,nDrawPosY, 16, common.player[0].ticker);

			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP,grp.lcdW/2, grp.lcdH/2, common.bInfinity?10:3, 1);
		    break;
		}
	}

	public void drawSceneGameTutorial(GL10 gl) {

		float waveY;
		float dx, dy, wave;

		if(common.bInfinity==true){
			if(common.userData.bTutorial==true){

				dx = 0; dy = 0;

				grp.setColor(0xffffff); grp.fntSetSize(0.65f);

				switch(common.tutorialDrawData.nNum){
				case 0:
					dx = grp.lcdW/2-100*nInfinityGameUIScale; dy = grp.lcdH/2-150*nInfinityGameUIScale;                     common.tutorialDrawData.ticker3.nTic = 10;
					break;

				case 1:
					dx = grp.lcdW/2; dy = grp.lcdH/2+100*nInfinityGameUIScale;                                  common.tutorialDrawData.ticker3.nTic = 11;
					break;

				case 2:
					dx = grp.lcdW/2+200*nInfinityGameUIScale; dy = grp.lcdH/2-120*nInfinityGameUIScale;                     common.tutorialDrawData.ticker3.nTic = 12;
					break;

				case 3:
					dx = grp.lcdW/2; dy = grp.lcdH/2-110*nInfinityGameUIScale;                                     common.tutorialDrawData.ticker3.nTic = 12;
					break;

				case 4:
				case 5:
					dx = grp.lcdW/2; dy = grp.lcdH/2-100*nInfinityGameUIScale;                                    common.tutorialDrawData.ticker3.nTic = 13;
					break;
				}

				common.tutorialDrawData.nTic++;
				if(common.tutorialDrawData.nTic%20<10) waveY = dy+(common.tutorialDrawData.nTic%10/2);
				else waveY = dy+5-(common.tutorialDrawData.nTic%10/2);

				switch(common.tutorialDrawData.scene){
				case 0:
					grp.setAlpha(256);

					common.tutorialDrawData.ticker2.nTic++;
					if(common.tutorialDrawData.ticker2.nTic>=60){
						common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 1; common.tutorialDrawData.nTic = 0;
					}
					break;

				case 1:
					grp.setAlpha(256);

					common.tutorialDrawData.ticker2.nTic++;
					if(common.tutorialDrawData.ticker2.nTic>=200){
						common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 2; common.tutorialDrawData.nTic = 0;
					}
					break;

				case 2:
					grp.setAlpha(256);

					common.tutorialDrawData.ticker2.nTic++;
					if(common.tutorialDrawData.ticker2.nTic>=40){
						common.tutorialDrawData.nNum++; common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 0; common.tutorialDrawData.nTic = 0;
						common.tutorialDrawData.ticker4.nTic = 0;
						if(common.tutorialDrawData.nNum==6) common.userData.bTutorial = false;
					}
					break;
				}

				grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, waveY, 0, common.tutorialDrawData.ticker3.nTic);
				grp.drawString(gl, dx, waveY-40*nInfinityGameUIScale, common.strDataInfinity.str[common.tutorialDrawData.nNum+150], 17);

				grp.setAlpha(256);
			}
		}else{
			if(common.tutorialDrawData.bWork==true){

				grp.setColor(0xffffff); grp.fntSetSize(0.65f);

				switch(common.tutorialDrawData.scene){
				case 0:
				case 1:
				case 2:

					if(common.tutorialDrawData.scene==2){
						grp.setAlpha(256);

						common.tutorialDrawData.ticker2.nTic++;
						if(common.tutorialDrawData.ticker2.nTic>=40){
							common.tutorialDrawData.nNum++; common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 0; common.tutorialDrawData.nTic = 0;
							common.tutorialDrawData.ticker4.nTic = 0;

							if(common.nGameState==GameCanvas.GAME_MENU) common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
						}
					}else if(common.tutorialDrawData.scene==0){
						grp.setAlpha(256);

						common.tutorialDrawData.ticker2.nTic++;
						if(common.tutorialDrawData.ticker2.nTic>=60){
							common.tutorialDrawData.ticker2.nTic = 0; common.tutorialDrawData.scene = 1; common.tutorialDrawData.nTic = 0;
						}
					}

					// vertical bobbing offset shared by every hint drawn below
					if(common.tutorialDrawData.nTic%20<10) wave = (common.tutorialDrawData.nTic%10/2);
					else                          wave = 5-(common.tutorialDrawData.nTic%10/2);
					common.tutorialDrawData.nTic++;

					if(common.tutorialDrawData.nNum==0){
						if(common.nGameState==GameCanvas.GAME_MENU){
							dx = grp.lcdW/2-320*nScale; dy = grp.lcdH/2+wave+140*nScale;

							grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 1);
							grp.drawString(gl, dx+100*nScale, dy-100*nScale, common.strDataTutorial.str[8], 17);

							dx = grp.lcdW/2+90*nScale; dy = grp.lcdH/2+wave-80*nScale;

							grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 9);
							grp.drawString(gl, dx+120*nScale, dy-60*nScale, common.strDataTutorial.str[9], 17);

							common.tutorialDrawData.ticker4.nTic++;
							if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
						}else{
							dx = common.player[1].nRealX-nMapTempPos; dy = common.player[1].nRealY+wave-50*nScale;

							grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 0);
							grp.drawString(gl, dx+120*nScale, dy-80*nScale, common.strDataTutorial.str[0], 17);

							common.tutorialDrawData.ticker4.nTic++;
							if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
						}
					}else if(common.tutorialDrawData.nNum==1 || common.tutorialDrawData.nNum==2){
						dx = grp.lcdW/2-320*nScale;

						dy = grp.lcdH/2+wave;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 1);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[1], 17);

						dx = grp.lcdW/2+120*nScale;

						dy = grp.lcdH/2+wave;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 2);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[2], 17);
						if(common.tutorialDrawData.nNum==2){
							common.tutorialDrawData.ticker4.nTic++;
							if(common.tutorialDrawData.ticker4.nTic==120){
								common.tutorialDrawData.scene = 2;

								addPlayer(13, false, -1, -1); sortObj();
							}
						}
					}else if(common.tutorialDrawData.nNum==3){
						dx = grp.lcdW/2+24*nScale; dy = grp.lcdH/2+wave-100*nScale;

						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, dy, 0, 3);
						grp.drawString(gl, dx-24*nScale, dy-80*nScale, common.strDataTutorial.str[3], 17);
					}else if(common.tutorialDrawData.nNum==4){
						dx = grp.lcdW/2-320*nScale;

						dy = grp.lcdH/2+wave+200*nScale;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 4);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[4], 17);

						dx = grp.lcdW/2+120*nScale;

						dy = grp.lcdH/2+wave+200*nScale;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx+120*nScale, dy, 0, 5);
						grp.drawString(gl, dx+100*nScale, dy-85*nScale, common.strDataTutorial.str[5], 17);

						common.tutorialDrawData.ticker4.nTic++;
						if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
					}else if(common.tutorialDrawData.nNum==5){
						dx = grp.lcdW/2+200*nScale; dy = grp.lcdH/2+wave;

						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, dy, 0, 9);
						grp.drawString(gl, dx, dy-65*nScale, common.strDataTutorial.str[6], 17);

						common.tutorialDrawData.ticker4.nTic++;
						if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData.scene = 2;
					}else if(common.tutorialDrawData.nNum==6){
						dx = grp.lcdW/2+24*nScale; dy = grp.lcdH/2+wave-100*nScale;

						grp.drawAniOneFrame(gl, common.ANI_COMMON, dx, dy, 0, 3);
						grp.drawString(gl, dx-24*nScale, dy-85*nScale, common.strDataTutorial.str[7], 17);

						common.tutorialDrawData.ticker4.nTic++;
						if(common.tutorialDrawData.ticker4.nTic==300) common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
					}

					grp.setAlpha(256);

					break;
				}
			}
		}
	}

	public void drawSceneGameWON(GL10 gl){

		float dx, dy;
		int aa;

		dy = grp.lcdH/2+70*nScale;

		drawBG(gl); drawAllPlayerNormalGame(gl);

		switch(common.nScene){
		case 0:
			drawGAMEUI(gl, true);

			if(gameUIHeaderPopup.bWork==false && gameUIFooterPopup.bWork==false){

				if(common.userData.getStage()==1) gameState.calAchievement(0);
				if(bUseUnit==false) gameState.calAchievement(2);
				if(bUseSkill==false) gameState.calAchievement(3);
				if(bHeroNoDamage==true) gameState.calAchievement(5);

				common.nScene++;
				common.menuTicker[19].nTic = 0;

				grp.setMovingPopup(gameUIHeaderPopup,     nGameUIHeaderY, -nGameUIHeaderY*4, 0.50f*nScale, 2.0f, 1.0f, 0);
				grp.setMovingPopup(gameUIFooterPopup,     nGameUIFooterY, grp.lcdH+100*nScale, 0.50f*nScale, 2.0f, 1.0f, 1);
				grp.setMovingPopup(gameResultPopup,       -grp.lcdW, grp.lcdW/2, 3.0f*nScale, 2.0f, 0.50f, 1);

				gameWonProc(gl);

				for(aa = 0; aa < CommonHeader.MAX_HERODATA; aa++){
					if(common.userData.getStage()==common.heroData[aa].UNLOCK_STAGE && common.userData.getHeroOpen(aa)==false){
						common.nOpenUnit[0] = aa; common.userData.setHeroOpen(aa, true); common.bResultShowOpenMessage = true;
						break;
					}
				}
				for(aa = 0; aa < CommonHeader.MAX_UNITDATA; aa++){
					if(common.userData.getStage()==common.unitData[aa].UNLOCK_STAGE && common.userData.getUnitOpen(aa)==false){
						common.nOpenUnit[1] = aa; common.userData.setUnitOpen(aa, true); common.bResultShowOpenMessage = true;
						break;
					}
				}

				aa = common.stageData.ClearTime[2]-nBattleTic;
				if(aa<0) aa = 1;

				if(common.nBossType!=-1) aa = aa+5000;

				if(common.userData.stageScore[common.userData.getStage()]<aa){
					common.userData.stageScore[common.userData.getStage()] = aa;

					for(aa = 0; aa < 6; aa++){
						common.userData.chapterScore[aa] = 0;
					}
					for(aa = 0; aa < CommonHeader.MAX_STAGEPOSDATA; aa++){
						common.userData.chapterScore[common.stagePosData[aa].chapter] += common.userData.stageScore[aa];
					}
				}

				if(common.userData.getStage()==76) common.userData.stageAllClear = true;

				gameState.saveBaseData();
				grp.resetTicker(common.menuTicker[11]);

				sound.playEffectSound(R.raw.mp3_sfx_20, false);
			}

			break;

		case 1:
			dx = grp.movingPopupProc2(gameResultPopup);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, dx, dy, 1, 0);
			grp.drawAni(gl, ANI_BATTLE_TEMP, dx, dy, 21, common.menuTicker[11]);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, dx, dy, 1, 1);

			grp.drawNumber(gl, dx-20*nScale, dy-110*nFScale, nBattleTic, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);
			grp.drawNumber(gl, dx-20*nScale, dy-60*nFScale, nAddGold, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);
			grp.drawNumber(gl, dx-20*nScale, dy-10*nFScale, nBounsGold, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);
			grp.drawNumber(gl, dx-20*nScale, dy+40*nFScale, nBounsGold+nAddGold, 16, ANI_BATTLE_TEMP, 7, 30*nFScale, 50*nFScale);

			common.menuTicker[19].nTic++; if((40-common.menuTicker[19].nTic)*0.1F>1.0f){
				grp.setAniSize((40-common.menuTicker[19].nTic)*0.10f); grp.setBounce(BOUNCE_ETC0, 0.010f, 0.005f);
			}else{
				grp.setAniSize(1.0f+BOUNCE_ETC0.nNow); grp.bounceProc(BOUNCE_ETC0);
			}
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW/2, grp.lcdH/2+60*nFScale, 0, 1);
			grp.setAniSize(1.0f);

			grp.resetButton(); grp.drawButton(gl, ANI_BATTLE_TEMP, 2, 0, 1, dx, dy, 0, false);
			grp.drawButton(gl, ANI_BATTLE_TEMP, 2, 2, 3, dx, dy, 0, false);

			if(grp.bTouchMenuWork==true){
				switch(grp.nTouchMenuIdx){
				case 0:
					common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
					common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];

					if(common.userData.getStage()==1){
						common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
						common.tutorialDrawData.bWork = false;
					}

					initGame(); gameState.setGameSubState(gl, SCENE_PLAY_GAME);
					break;

				case 1:
					common.skillSlotData[0].nType = nHeroTempSkillSlotIdx[0];
					common.skillSlotData[1].nType = nHeroTempSkillSlotIdx[1];

					gameState.saveBaseData();

					gameState.setGameState(gl, GameCanvas.GAME_MENU);
					gameState.setGameScene(gl, 999);

					if(common.userData.getStage()==76) gameState.setGameScene(gl, 997);

					if(common.userData.getStage()==1){
						common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
						common.tutorialDrawData.bWork = true;
					}

					grp.flush(gl); freeRes(gl);
					break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);

				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
			break;
		}
	}

	public void drawSceneLevelup(GL10 gl) {
		drawBG(gl);
		grp.setAniPause(true);
		grp.buttonHold(true);
		drawAllPlayerNormalGame(gl);
		drawGAMEUI(gl,false);
		grp.setAniPause(false);
		grp.buttonHold(false);

		float x,y;
		float w = 260*nInfinityGameUIScale;
		float h = 100*nInfinityGameUIScale;
		
		switch(common.nSubScene) {
		case 0: 
			levelup.nTic++;
			grp.setAlpha((int)((levelup.nTic<50 ? levelup.nTic : 50 )*3));
			grp.setColor(0x00000000);
			grp.fillRect(gl,0,0,grp.lcdW,grp.lcdH);
			grp.setAlpha(256);

			x = grp.lcdW/2;
			y = grp.movingPopupProc2(levelupHeaderPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y, 0, 1); 
			
			grp.resetButton();
			for(int ii=0;ii<3;ii++) {
				grp.drawButton(gl, ANI_LEVELUP, 0, 3, 4,grp.lcdW/2 - w + ii*w,y-h,0,false);
				drawOneCard(gl,ii,grp.lcdW/2 - w + ii*w,y-h);
			}
			grp.setColor(0xFFFFFF);
			grp.fntSetSize(0.75f);
			grp.drawString(gl,grp.lcdW/2,y-h-190*nInfinityGameUIScale,common.strDataInfinity.str[0],17);

			y = grp.movingPopupProc2(levelupFooterPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2, y, 0, 2); 
			float spinslotW = 130*nInfinityGameUIScale;
			float spinslotH = 208*nInfinityGameUIScale;
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 5);
			drawSpinSlot(gl,y+spinslotH);
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 6);
			grp.setColor(0xFFFFFF);
			grp.fntSetSize(0.75f);
			grp.drawString(gl,grp.lcdW/2,y+90*nInfinityGameUIScale,common.strDataInfinity.str[1],17);

			if(grp.bTouchMenuWork) {
				switch(grp.nTouchMenuIdx) {
				case 0:
				case 1:
				case 2:
					w = 260*nInfinityGameUIScale;
					common.nSelectedMenu = grp.nTouchMenuIdx;
					grp.setMovingPopup(tempPopup[0],grp.lcdW/2 - w, grp.lcdW/2, 0.5f*nScale, 0, 0, 1);
					grp.setMovingPopup(tempPopup[2],grp.lcdW/2 + w, grp.lcdW/2, 0.5f*nScale, 0, 0, 0);
					
					for(int ii=0;ii<3;ii++) {
						spinSlot[ii].bMove = true;
						spinSlot[ii].bWork = true;
					}
					
					if(common.infintySkillType[levelupCardType[grp.nTouchMenuIdx]][1]==CommonHeader.TYPE_INFINITY_DATA_HERO) {
						common.infinityData.skillLevel[common.infintySkillType[levelupCardType[grp.nTouchMenuIdx]][0]]++;
						if(levelupCardType[grp.nTouchMenuIdx]==8) {
							if(common.infinityData.skillLevel[17] == 0) {
								common.infinityData.skillLevel[17] = 1;
							}
						}
					} else {
						common.infinityData.nUnitLevel[common.infintySkillType[levelupCardType[grp.nTouchMenuIdx]][0]]++;
					}
					if(common.infinityData.skillLevel[1]>0) {
						common.infinityData.skillLevel[1] = common.infinityData.skillLevel[0];
					}
					
					gameState.setGameSubScene(null,1);
					
					if(common.infinityData.skillLevel[1]==100) {
						gameState.calAchievement(31);
					}
					
					break;				
				}			
				sound.playEffectSound(R.raw.mp3_sfx_button,false);
				grp.bTouchMenuWork = false;
			}
			grp.getToucButtonIdx();
			break;

		case 1:
		case 2:
			
			if(common.nSubScene==1) {
				grp.setAlpha(150);
				grp.setColor(0x00000000);
				grp.fillRect(gl,0,0,grp.lcdW,grp.lcdH);
				grp.setAlpha(256);				
			} else {
				// fade out, then leave the level-up scene
				levelup.nTic++;
				grp.setAlpha((int)(256-(levelup.nTic<50 ? levelup.nTic : 50 )*3));
				grp.setColor(0x00000000);
				grp.fillRect(gl,0,0,grp.lcdW,grp.lcdH);
				grp.setAlpha(256);
				if(levelup.nTic == 50) {
					gameState.setGameSubState(gl,SCENE_PLAY_GAME);
					grp.freeAniData(gl, ANI_LEVELUP);
					return;
				}								
			}
			
			y = grp.movingPopupProc2(levelupHeaderPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2, y, 0, 1); 

			w = 260*nInfinityGameUIScale;
			h = 100*nInfinityGameUIScale;
			// draw the unselected cards first, the selected one on top
			for(int hh=0;hh<2;hh++) {
				for(int ii=0;ii<3;ii++) {
					if(hh==0 && ii!=common.nSelectedMenu || hh==1 && ii==common.nSelectedMenu) {
						
						if(ii==1) {
							x = grp.lcdW/2;
							grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y-h, 0, 3);
							drawOneCard(gl,ii,x, y-h);
						} else  {
							x = grp.movingPopupProc2(tempPopup[ii]);
							grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y-h, 0, 3);
							drawOneCard(gl,ii,x, y-h);
						}
					}
				}
			}

			if(!spinSlot[0].bMove && !spinSlot[1].bMove && !spinSlot[2].bMove) {
				grp.setColor(0xFF0000);
				grp.fntSetSize(0.75f);
				grp.drawString(gl,grp.lcdW/2,y-h-190*nInfinityGameUIScale,common.strDataInfinity.str[157],17);
			
				if(common.nSubScene==1) {
					grp.resetButton();
					grp.drawEmptyButton(gl, 0, 0, grp.lcdW, grp.lcdH, false);
					if(grp.bTouchMenuWork) {
						switch(grp.nTouchMenuIdx) {
						case 0:
							grp.setMovingPopup(gameUIHeaderPopup,-nGameUIHeaderX, nGameUIHeaderX,1.5f*nScale, 2, 1, 1);
							grp.setMovingPopup(gameUIFooterPopup,-nGameUIFooterX, nGameUIFooterX,2.0f*nScale, 2, 1, 1);							
							grp.setMovingPopup(gameUIItemPopup,grp.lcdW, grp.lcdW/2,2.0f*nScale, 2, 1, 0);
							grp.setMovingPopup(levelupHeaderPopup,grp.lcdH/2, -grp.lcdH/2,1.5f*nScale, 2, 1, 0);
							grp.setMovingPopup(levelupFooterPopup,grp.lcdH/2, grp.lcdH,1.5f*nScale, 2, 1, 1);
							levelup.nTic = 0;
							gameState.setGameSubScene(null,2);
							addInfinityGauge(0,-common.infinityGauge[0].dest);
							common.infinityGauge[0].max = gameState.getHeroUpgradeEXP(0,common.infinityData.skillLevel[0]);
							common.infinityGauge[1].max = gameState.getHeroHP(0, common.infinityData.skillLevel[0]);
									
							common.player[0].nMaxHP = common.infinityGauge[1].max;
							common.player[0].nHP = common.player[0].nMaxHP;
							
							bHeroMujuk = true;
							nHeroMujukTic = 100;
							if(bGetItemSpinSlot) {
								byte[] itemType = {2, 3, 5, 6, 7, 8, 9, 10, 11, 12};
								if(nGetItemIdx<10) {
									common.userData.setItemCount(itemType[nGetItemIdx],common.userData.getItemCount(itemType[nGetItemIdx])+1);
									for(int ii=0;ii<CommonHeader.MAX_ITEM_SLOT_NUM;ii++) {
										if(common.itemSlotData[ii].nType == itemType[nGetItemIdx]) {
											common.itemSlotData[ii].nCount++;
										}
									}
								} else {
									switch(nGetItemIdx) {
									case 10:
										nAddGold += 100;
										break;
									case 11:
										nAddGold += 300;
										break;
									case 12:
										nAddGold += 1000;
										break;
									case 13:
										nAddGem += 3;
										break;
									case 14:
										nAddGem += 5;
										break;
									case 15:
										nAddGem += 10;
										break;
									}
								}
							}
							addInfinityGauge(3,100-common.infinityGauge[3].dest);
							addInfinityGauge(1,common.infinityGauge[1].max-common.infinityGauge[1].dest);
							
							break;
						}			
						sound.playEffectSound(R.raw.mp3_sfx_button,false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
			}
			
			y = grp.movingPopupProc2(levelupFooterPopup);
			grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2, y, 0, 2); 
			spinslotW = 130*nInfinityGameUIScale;
			spinslotH = 208*nInfinityGameUIScale;
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 5);
			drawSpinSlot(gl,y+spinslotH);
			for(int ii=0;ii<3;ii++) grp.drawAniOneFrame(gl, ANI_LEVELUP, grp.lcdW/2-spinslotW+ii*spinslotW, y+spinslotH, 0, 6);
			if(!spinSlot[0].bMove && !spinSlot[1].bMove && !spinSlot[2].bMove) {
				grp.setColor(0xFFFFFF);
				grp.fntSetSize(0.75f);
				if(bGetItemSpinSlot) {					
					grp.drawString(gl,grp.lcdW/2,y+90*nInfinityGameUIScale,common.strDataInfinity.str[nGetItemIdx+2],17);
				} else {
					grp.drawString(gl,grp.lcdW/2,y+90*nInfinityGameUIScale,common.strDataInfinity.str[156],17);
				}
			}
			
			break;
		}
	}

	public void drawSceneWaveClear(GL10 gl) {
		drawBG(gl);
		grp.setAniPause(true);
		grp.buttonHold(true);
		drawAllPlayerNormalGame(gl);
		drawGAMEUI(gl, false);
		grp.setAniPause(false);
		grp.buttonHold(false);
		
		setPlayerMotion(0, 5);
		
		switch (common.nSubScene) {
		case 0:
		case 1:
		case 2:
		case 3: {
			levelup.nTic++;
			
			if (common.nSubScene < 3) {
				grp.setAlpha(150);
				grp.setColor(0);
				grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
				grp.setAlpha(256);
			}
			else {
				levelup.nTic++;
				
				grp.setAlpha((int)(256 - (levelup.nTic < 50 ? levelup.nTic : 50) * 3));
				grp.setColor(0);
				grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
				grp.setAlpha(256);
			}
			
			grp.setAlpha((int)((levelup.nTic < 50 ? levelup.nTic : 50) * 3));
			grp.setColor(0);
			grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
			grp.setAlpha(256);
			
			float y = grp.movingPopupProc2(levelupHeaderPopup);
			
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 0, 1);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 0, 3);

			int nHour = (nBattleTic / 30 / 60 / 60) % 99;
			int nMin = (nBattleTic / 30 / 60) % 60;
			int nSec = (nBattleTic / 30) % 60;
			
			grp.setAniSize(0.7f);
			float s = 0.7f * nInfinityGameUIScale;
			
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 0 * nInfinityGameUIScale, y - 65 * nInfinityGameUIScale, nHour, 16, ANI_BATTLE_TEMP, 4, 40 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 80 * nInfinityGameUIScale, y - 65 * nInfinityGameUIScale, nMin, 16, ANI_BATTLE_TEMP, 4, 40 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 165 * nInfinityGameUIScale, y - 65 * nInfinityGameUIScale, nSec, 16, ANI_BATTLE_TEMP, 4, 40 * s, 57 * s, 2, true);
			grp.setAniSize(1.0f);
			
			s = 1.0f * nInfinityGameUIScale;
			
			int nRoundHour = (nInfinityTic / 30 / 60 / 60) % 99;
			int nRoundMin = (nInfinityTic / 30 / 60) % 60;
			int nRoundSec = (nInfinityTic / 30) % 60;
			
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 35 * nInfinityGameUIScale, y + 8 * nInfinityGameUIScale, nRoundHour, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 100 * nInfinityGameUIScale, y + 8 * nInfinityGameUIScale, nRoundMin, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 2, true);
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + 170 * nInfinityGameUIScale, y + 8 * nInfinityGameUIScale, nRoundSec, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 2, true);
			
			
			grp.drawNumberZeroBase(gl, grp.lcdW / 2 + -30 * nInfinityGameUIScale, y + 70 * nInfinityGameUIScale, nBounsGold, 16, ANI_BATTLE_TEMP, 5, 26 * s, 57 * s, 5, true);
			
			if (levelup.nTic == 60) {
				gameState.setGameSubScene(null, 1);
				
				grp.resetTicker(grp.aniTicker[9]);
			}
			
			
			if (common.nSubScene == 1) {
				if (grp.drawAni(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 1, grp.aniTicker[9])) {
					gameState.setGameSubScene(null, 2);
					
					grp.resetTicker(grp.aniTicker[9]);
				}
			}
			else if (common.nSubScene == 2) {
				grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 1, 26);
			}
			
			
			grp.resetButton();
			
			y = grp.movingPopupProc2(levelupFooterPopup);
			grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, y, 0, 2);

			
			grp.drawButton(gl, ANI_BATTLE_TEMP, 2, 0, 1, grp.lcdW / 2, y, 0, false);
			grp.drawButton(gl, ANI_BATTLE_TEMP, 3, 0, 1, grp.lcdW / 2, y, 0, false);
			
			if (common.nSubScene == 3 && levelup.nTic >= 50)  {
				gameState.setGameSubState(gl, SCENE_PLAY_GAME);
				
				for (int i = 13; i < 36; i++) {
					grp.freeAniData(gl, ANI_PLAYER[i]);
				}
				
				for (int i = 1; i < CommonHeader.MAX_PLAYER; i++) {
					common.player[i].nType = -1;
				}
				
				common.infinityData.nScore += (100000 / nBattleTic) * common.waveData.waveCount;
				
				common.waveData.waveCount++;
				
				loadWaveData(common.waveData.waveCount % 96);
				
				if (common.stageData.Background != common.waveData.BACKGROUND) {
					float fX = 0, fY = 0;
					
					// background animation, GID group and particle resources are laid out per background index
					grp.freeAniData(gl, ANI_BG);
					common.stageData.Background = common.waveData.BACKGROUND;
					ANI_BG = grp.loadAniData(2130968624 + common.stageData.Background, nMapScale);
					
					grp.loadGID(gl, 2130968685 + common.stageData.Background, ANI_BG.nScale);
					grp.setAniGIDGroupID(ANI_BG, 0, 2130968685 + common.stageData.Background);
					
					bgParticleData = grp.loadParticleData(gl, 2130968827 + common.stageData.Background);
					
					switch (common.stageData.Background) {
					case 0:
					case 3:
					case 5:
						fX = grp.lcdW + 200;
						fY = grp.lcdH / 2;
						break;
					case 1:
					case 2:
					case 4:
						fX = grp.lcdW / 2;
						break;
					}
					grp.setParticleData(bgParticle, bgParticleData, null, fX, fY);
					grp.setParticleData(bgParticle2, bgParticleData2, null, grp.lcdW / 2, 0);
				}
				

				for (int i = 0; i < 15; i++) {
					loadWaveEnemyAni(gl, i);
				}
				
				loadBossAni(gl);
				
				if (common.nBossType != -1) {
					addPlayer(CommonHeader.TYPE_ENEMY_BOSS, false);
					bBossHold = false;
				}
			}
			else if (common.nSubScene >= 1 && common.nSubScene != 3) {
				
				if (grp.bTouchMenuWork) {
					switch (grp.nTouchMenuIdx) {
					case 1:
						gameState.showLoading();
						
						nEffectPoolNum = 0;
						
						gameState.releaseLoading();
						grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderX, nGameUIHeaderX, 1.5f * nScale, 2, 1, 1);
						grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX, 2.0f * nScale, 2, 1, 1);
						grp.setMovingPopup(gameUIItemPopup, grp.lcdW, grp.lcdW / 2, 2.0f * nScale, 2, 1, 0);
						grp.setMovingPopup(levelupHeaderPopup, grp.lcdH / 2, -grp.lcdH / 2, 1.5f * nScale, 2, 1, 0);
						grp.setMovingPopup(levelupFooterPopup, grp.lcdH / 2, grp.lcdH, 1.0f * nScale, 2, 1, 1);

						levelup.nTic = 0;
						gameState.setGameSubScene(null, 3);
						common.player[0].nRealX = 80 * nUnitScale;
									
						bHeroMujuk = true;
						nHeroMujukTic = 100;
						
						gameState.addGold(nAddGold);
						gameState.addGem(nAddGem);
						gameState.addGold(nBounsGold);
						nBounsGold = nAddGem = nAddGold = 0;
						
						gameState.saveInfinityMode();
						gameState.saveBaseData();
						break;
					default:
						break;
					}
					
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				
				grp.getToucButtonIdx();
			}
			break;
		}
		default:
			break;
		}
	}

	public void drawSpinSlot(GL10 gl, float y) {
		float h = 85 * nInfinityGameUIScale;
		float max = h * 3;
		float clipW = 100 * nInfinityGameUIScale, clipH = 148 * nInfinityGameUIScale;
		
		for (int i = 0; i < 3; i++) {
			float x = grp.lcdW / 2 + 130 * nInfinityGameUIScale * (i - 1);
		
			grp.setClip(gl, x - clipW / 2, y - clipH / 2, clipW, clipH);
			
			for (int k = 0; k < 7; k++) {
				grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y + spinSlot[i].y[k], 1, spinSlot[i].type[k]);
			
				if (spinSlot[i].bMove) spinSlot[i].y[k] += spinSlot[i].nMoveLen;
			}

			for (int k = 0; k < 7; k++) {
				if (spinSlot[i].bMove && spinSlot[i].y[k] > max) {
					int nNextIdx = (k + 1) % 7;
					spinSlot[i].y[k] = spinSlot[i].y[nNextIdx] - h;
					
					if (k == 0) {
						if (spinSlot[i].tic.nTic == i * 2) {
							spinSlot[i].bStop = true;
						}
						
						spinSlot[i].tic.nTic++;
					}
				}
			}
			
			grp.reSetClip(gl);
			
			if (spinSlot[i].bMove && spinSlot[i].bStop) {
				spinSlot[i].nMoveLen -= 0.2f * nInfinityGameUIScale;

				if (spinSlot[i].nMoveLen < 8 * nInfinityGameUIScale) {
					spinSlot[i].nMoveLen = 8 * nInfinityGameUIScale;
					if (Math.abs(spinSlot[i].y[0]) < 8 * nInfinityGameUIScale) {
						spinSlot[i].bMove = false;
						
						sound.playSoundWithKey("SFX_38");
						sound.playEffectSound(R.raw.mp3_sfx_38, false);
						
						if (i == 2) {
							sound.playSoundWithKey(bGetItemSpinSlot ? "SFX_40" : "SFX_39");
							sound.playEffectSound(bGetItemSpinSlot ? R.raw.mp3_sfx_40 : R.raw.mp3_sfx_39, false);
						}
					}
				}
			}
		}
	}
	
	public void drawStartGameMessage(GL10 gl) {
		if (startMsgInfo.bDraw) {
			if (common.tutorialDrawData.bWork) {
				startMsgInfo = new CommonHeader.DRAWSCENEINFO();
			}
			else {
				if (common.bInfinity) {
					switch (startMsgInfo.nScene) {
					case 0: {
						if (grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW / 2, grp.lcdH / 2, 23, startMsgInfo.tic[0])) {
							startMsgInfo.nScene++;
						}
						break;
					}
					case 1: {
						startMsgInfo.nTic++;
						
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, grp.lcdH / 2, 24, 0);
						
						if (startMsgInfo.nTic > 30) {
							startMsgInfo.nScene++;
							startMsgInfo.nTic = 0;
						}
						break;
					}
					case 2: {
						startMsgInfo.nTic++;
						grp.setAlpha(256 - (startMsgInfo.nTic * 256 / 30));
						
						grp.drawAniOneFrame(gl, common.ANI_GAMEUI, grp.lcdW / 2, grp.lcdH / 2, 24, 0);
						
						grp.setAlpha(256);
						
						if (startMsgInfo.nTic > 30) {
							startMsgInfo.nScene++;
							startMsgInfo.nTic = 0;
							
							startMsgInfo = new CommonHeader.DRAWSCENEINFO();
						}
						break;
					}
					default:
						break;
					}
				}
				else {
					grp.setAniSize(0.99f);

					switch (startMsgInfo.nScene) {
					case 0: {
						startMsgInfo.nTic += 2;
						grp.setAlpha(startMsgInfo.nTic);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, grp.lcdH / 2, common.stageData.Background + 10, 1);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 - 40 * nFScale, grp.lcdH / 2, 16, 1);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 110 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage / 10);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 180 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage % 10);
						
						grp.setAniColor(255, 255, 255, 255);
						
						if (startMsgInfo.nTic > 255) {
							startMsgInfo.nScene++;
						}
						break;
					}
					case 1: {
						startMsgInfo.nTic -= 2;
						grp.setAlpha(startMsgInfo.nTic);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2, grp.lcdH / 2, common.stageData.Background + 10, 1);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 - 40 * nFScale, grp.lcdH / 2, 16, 1);
						
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 110 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage / 10);
						grp.drawAniOneFrame(gl, ANI_BATTLE_TEMP, grp.lcdW / 2 + 180 * nFScale, grp.lcdH / 2 + 30 * nFScale, 17, nNowStage % 10);

						grp.setAniColor(255, 255, 255, 255);
						
						if (startMsgInfo.nTic < 0) {
							grp.setAniSize(0.99f);
							
							startMsgInfo = new CommonHeader.DRAWSCENEINFO();
						}
						break;
					}
					default:
						break;
					}
					
					grp.setAlpha(256);

					grp.setAniSize(1.0f);
				}
			}
		}
	}

	public int dropPowerParts(int unitIdx){

		if(common.unitData[unitIdx].DROP_PART_RATE < 100){
			int dropHandle = -1;
			
			for(int i=0; i<CommonHeader.MAX_DROP_POWER_PARTS_INFO; ++i){
				if(dropPowerPartsInfo[i].PART == -1){
					dropHandle = i;
					break;
				}
			}
			
			if(dropHandle != -1){
				
				int per = LibMath.rnd(100);
				
				if(per < 95){
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0] = (byte) LibMath.rnd(34); 
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[1] = -1;

					dropPowerPartsInfo[dropHandle].PART = (byte) common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].PART;
					dropPowerPartsInfo[dropHandle].LEVEL = 0;
					dropPowerPartsInfo[dropHandle].GRADE = 0;
					
					dropPowerPartsInfo[dropHandle].NAME_STRING_IDX = common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].NAME_STRING_IDX;
					
					return dropHandle;
				} else if(per < 98){

					
					int nPartsIdx1 = (LibMath.rnd(100) + 5) * 35 % 33;
					int nPartsIdx2 = (LibMath.rnd(100) + 8) * 35 % 33;
					
					if(nPartsIdx1 == nPartsIdx2){
						dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0] = (byte) LibMath.rnd(34); 
						dropPowerPartsInfo[dropHandle].partsItemInfoIdx[1] = -1;
						
						dropPowerPartsInfo[dropHandle].PART = (byte) common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].PART;
						dropPowerPartsInfo[dropHandle].LEVEL = 0;
						dropPowerPartsInfo[dropHandle].GRADE = 0;
						
						dropPowerPartsInfo[dropHandle].NAME_STRING_IDX = common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].NAME_STRING_IDX;
						
						return dropHandle;
					}
					if(common.powerPartsInfo[nPartsIdx1].GRADE < common.powerPartsInfo[nPartsIdx2].GRADE){
						int nTemp = nPartsIdx1;
						nPartsIdx1 = nPartsIdx2;
						nPartsIdx2 = nTemp;
					}
					
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0] = (byte) nPartsIdx1; 
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[1] = (byte) nPartsIdx2;
					
					dropPowerPartsInfo[dropHandle].PART = (byte) common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].PART;
					dropPowerPartsInfo[dropHandle].LEVEL = 0;
					dropPowerPartsInfo[dropHandle].GRADE = 1;
					
					dropPowerPartsInfo[dropHandle].NAME_STRING_IDX = common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].NAME_STRING_IDX;
					
					return dropHandle;
				} else{
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0] = (byte) (LibMath.rnd(12) + 34);
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[1] = -1;
					
					dropPowerPartsInfo[dropHandle].PART = (byte) common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].PART;
					dropPowerPartsInfo[dropHandle].LEVEL = 0;
					dropPowerPartsInfo[dropHandle].GRADE = 2;
					
					dropPowerPartsInfo[dropHandle].NAME_STRING_IDX = common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].NAME_STRING_IDX;
					
					return dropHandle;
				}
				
				
			}
		}
		
		return -1;
	} 
	
	public int findPlayer(int slf) {
		return findPlayer(slf, 2, 0, 0);
	}
	

	public int findPlayer(int slf, int nAniType, int nGroup,
			int nBoxIndex) {
		float least = 999999;
		int enemy = -1;

		boolean bMyUnit = common.player[slf].bMyTeam;

		if (common.bInfinity && !bMyUnit && common.player[slf].nRealX > nMapEdgyR - 50 * nMapScale) {
			enemy = -1;
		} else if (common.player[slf].nType == CommonHeader.TYPE_ARMY_HEALER
				|| common.player[slf].nType == CommonHeader.TYPE_ENEMY_HEALER) {
			boolean bSkipTeam = !bMyUnit;

			float x1 = common.player[slf].nRealX
					+ grp.getAreaX(ANI_PLAYER[common.player[slf].nAniIdx],
							nAniType, nGroup, nBoxIndex);
			float width1 = grp.getAreaW(ANI_PLAYER[common.player[slf].nAniIdx],
					nAniType, nGroup, nBoxIndex);
			for (int i = 0; i < CommonHeader.MAX_PLAYER; ++i) {
				{
					if (bSkipTeam != common.player[i].bMyTeam && canAttack(slf, i, common.player[slf].bMyTeam)) {
						if (common.player[i].nType != common.player[slf].nType) {
							float x2 = common.player[i].nRealX
									+ grp.getAreaX(
											ANI_PLAYER[common.player[i].nAniIdx],
											0, 0, 1);
							float width2 = grp.getAreaW(
									ANI_PLAYER[common.player[i].nAniIdx], 0, 0,
									1);
							if (LibMath.isCollisionRect(x1, width1, x2, width2)) {
								float dis = Math.abs(common.player[slf].nRealX
										- common.player[i].nRealX);
								if (dis < least) {
									least = dis;
									enemy = i;
								}
							}
						}
					}
				}
			}

		} else {
			float x1 = common.player[slf].nRealX
					+ grp.getAreaX(ANI_PLAYER[common.player[slf].nAniIdx],
							nAniType, nGroup, nBoxIndex);
			float width1 = grp.getAreaW(ANI_PLAYER[common.player[slf].nAniIdx],
					nAniType, nGroup, nBoxIndex);
			for (int i = 0; i < CommonHeader.MAX_PLAYER; ++i) {
				{
					if (bMyUnit != common.player[i].bMyTeam && canAttack(slf, i, common.player[slf].bMyTeam)) {
						float x2 = common.player[i].nRealX
								+ grp.getAreaX(
										ANI_PLAYER[common.player[i].nAniIdx], 0,
										0, 1);
						float width2 = grp.getAreaW(
								ANI_PLAYER[common.player[i].nAniIdx], 0, 0, 1);
						if (LibMath.isCollisionRect(x1, width1, x2, width2)) {
							float dis = Math.abs(common.player[slf].nRealX
									- common.player[i].nRealX);
							if (dis < least) {
								least = dis;
								enemy = i;
							}
						}
					}
				}
			}
		}
		return enemy;
	}

	public void freeRes(GL10 gl) {
		
		LibCommon.println("FREE BATTLE RES");
		
		grp.freeGIDResIDLock(gl, R.raw.gid_common_infinity);
		grp.freeGIDResIDLock(gl, R.raw.gid_icon_infi);
		grp.freeGIDResIDLock(gl, R.raw.gid_zom_effect1);
		grp.freeAniData(gl, common.ANI_GAMEUI);
		
		grp.freeAniData(gl, ANI_SKILL);

		
		grp.freeAniData(gl,ANI_BG);
		grp.freeAniData(gl,ANI_HIT_EFFECT);
		grp.freeAniData(gl, ANI_LEVELUP);
		
		for(int i=0; i< 13; ++i){
			grp.freeAniData(gl, ANI_PLAYER[i]);			
			grp.freeAniData(gl, ANI_PLAYER[i + 13]);			
		}

		grp.freeGIDResID(gl, R.raw.gid_f_com);
		grp.freeAniData(gl, ANI_BATTLE_TEMP);

		
		grp.freeParticleData(bgParticleData);
		grp.freeParticleData(bgParticleData2);
		
		grp.freeParticleData(itemParticleData);
		
		grp.freeParticleData(bossParticleData);
		grp.freeParticleData(skillProtectShellParticleData);
		
		bgParticle.release();
		bgParticle2.release();
		itemParticle.release();
		if(bossParticle != null){
			bossParticle.release();
		}
		
		if(skillProtectShellParticle != null){
			skillProtectShellParticle.release();
		}
		

		grp.freeParticleData(PED_MISSILE);
		
		for(int i=0; i<31; ++i){
		}
		
		common.strDataTutorial = null;
	}


	public void gameWonProc(GL10 gl) {
			
		
		bRetryStage = true;
		nBounsGold = 0;
		if(common.userData.stageStatus[nNowStage]!= CommonHeader.STAGE_CLEAR){
			for(int i=0; i<3; ++i){
				if(nBattleTic < common.stageData.ClearTime[i]) {
					nBounsGold = (int)(common.stageData.Gold[i] * nAddDifficult[common.nStageDifficult]);
					break;
				}
			}
			
			bRetryStage = false;

			
			{
				
				common.userData.stageStatus[nNowStage] = CommonHeader.STAGE_CLEAR;
				common.userData.stageClear[nNowStage][common.nStageDifficult] = true;
				
				if (common.stagePosData[nNowStage].OpenStageData[0] != -1)
					common.userData.stageStatus[common.stagePosData[nNowStage].OpenStageData[0] + 1] = CommonHeader.STAGE_OPEN;
				if (common.stagePosData[nNowStage].OpenStageData[1] != -1)
					common.userData.stageStatus[common.stagePosData[nNowStage].OpenStageData[1] + 1] = CommonHeader.STAGE_OPEN;
				
				
				if(common.stageData.CLEAR_BONUS_GOLD != -1){
					common.userData.setGold(common.userData.getGold() + common.stageData.CLEAR_BONUS_GOLD);
				}
				
				if(common.stageData.CLEAR_BONUS_ITEM != -1){
					common.userData.setItemCount(common.stageData.CLEAR_BONUS_ITEM, common.userData.getItemCount(common.stageData.CLEAR_BONUS_ITEM) + 1);
				}
				
				
				common.userData.addGold(nBounsGold);
				common.userData.addGold(nAddGold);
			
			
				common.showClearStageInMap = new CommonHeader.DRAWSCENEINFO();
				common.showClearStageInMap.bDraw = true;
			}
			

			
			
		} else if(common.userData.stageStatus[nNowStage] == CommonHeader.STAGE_CLEAR){
			for(int i=0; i<3; ++i){
				if(nBattleTic < common.stageData.ClearTime[i]){
					nBounsGold = (int)(common.stageData.Gold[i]  * nAddDifficult[common.nStageDifficult]);
					break;
				}
			}
			
			if(common.nStageDifficult < 2) {
				nBounsGold = (int)(nBounsGold * 0.1f);
			}
			
			common.userData.stageClear[nNowStage][common.nStageDifficult] = true;
			common.userData.addGold(nAddGold);
			common.userData.addGold(nBounsGold);
			
			

		}
		
	}


	
	public int getDamage(int unitLast, int enemy) {

		int nDamage = 0;


		
		
		if(enemy!=-1 && unitLast!=-1 && common.player[enemy].nType != -1){
			
			if(common.player[enemy].nType == CommonHeader.TYPE_HERO){
				if(common.bInfinity){
					
					int dodge =
							gameState.getHeroDodge(0, common.infinityData.skillLevel[0]);
					
					dodge += (common.powerPartsAddStats[4][0] * dodge) / 100;

					if(dodge > 0 && LibMath.rnd(100) < dodge ){
						addEffectUnitHit(common.player[0].nRealX, common.player[0].nRealY
								- (nHeroType == 0 ? 80 : 120)*nUnitScale
								, 0, 297);
						return nDamage;
					}
				}
			}
			
			if(common.player[enemy].nType != CommonHeader.TYPE_ENEMY_BOSS
					&& common.player[enemy].nType == CommonHeader.TYPE_HERO
					&& bHeroMujuk)
				return nDamage;
			
				
			nDamage = common.player[unitLast].nMinAtt + (common.player[unitLast].nMinAtt == common.player[unitLast].nMaxAtt?0 : LibMath.rnd(common.player[unitLast].nMaxAtt-common.player[unitLast].nMinAtt));
			
			if(common.bInfinity){
				
				int nDamagePer = 0;
				
				if(common.player[enemy].bMyTeam)
					nDamagePer = common.unitData[common.player[enemy].nType].DEF * 100 / (common.unitData[common.player[enemy].nType].DEF + 400 + 85*common.infinityData.nUnitLevel[common.player[enemy].nType]);
				else
					nDamagePer = common.unitData[common.player[enemy].nType].DEF * 100 / (common.unitData[common.player[enemy].nType].DEF 
						+ 400 + 85*common.waveData.LEVEL);
				
				nDamage -= (nDamage * nDamagePer / 100);
				
				if(enemy == 0){
					nDamage -= common.powerPartsAddStats[12][0];
				}
				
				if(nDamage < 0) return 0;
				
				
			} else{
				
				// the attack value is rolled again outside infinity mode
				nDamage = common.player[unitLast].nMinAtt + (common.player[unitLast].nMinAtt == common.player[unitLast].nMaxAtt?0 : LibMath.rnd(common.player[unitLast].nMaxAtt-common.player[unitLast].nMinAtt));
				
				if(common.player[enemy].nType != CommonHeader.TYPE_ENEMY_BOSS)
				switch(common.unitData[common.player[unitLast].nType].A_type){
				case 0:
					switch(common.unitData[common.player[enemy].nType].Unit_armor)
					{
					case 1:
						nDamage -= nDamage * 1/10;
						break;
					case 2:
						nDamage -= nDamage * 3/10;

						break;
					}
					
					break;
				case 1:
					switch(common.unitData[common.player[enemy].nType].Unit_armor)
					{
					case 0:
						nDamage -= nDamage * 3/10;
						break;
						
					case 1:
						nDamage += nDamage * 3/10;
						break;
					default:
						nDamage += nDamage * 2/10;
						break;
					}
					
					break;
				case 2:
					switch(common.unitData[common.player[enemy].nType].Unit_armor)
					{
					case 0:
						nDamage += nDamage *5/10;
						break;
					case 1:
						nDamage += nDamage * 1/10;
						break;
					default:
						nDamage -= nDamage * 5/10;

						break;
					}
					break;
				case 3:
					switch(common.unitData[common.player[enemy].nType].Unit_armor)
					{
					case 0:
						nDamage += nDamage * 2/10;
						break;
					case 2:
						nDamage -= nDamage * 2/10;

						break;
					}

					break;

				}
				
				if(common.player[unitLast].nType == CommonHeader.TYPE_ARMY_HEALER || common.player[unitLast].nType == CommonHeader.TYPE_ENEMY_HEALER)
					return -nDamage;
				
			}
			
			
		} 
		

		return nDamage;
	}

    public void getEenemyBossAttack(int i) {
        boolean bAttack;
        int nPercent;
        if (common.player[i].nRealX > nMapEdgyR) {
            setPlayerMotion(i, 1);
            return;
        }

        bAttack = false;
        nBossAttackScene = 0;
        nBossAttackCount = 0;
        // remaining HP in percent
        nPercent = common.player[i].nHP * 100 / common.player[i].nMaxHP;

        switch (common.nBossType) {
            case 0:
            case 6:
                if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                    setPlayerMotion(i, 8);
                    bAttack = true;
                }
                break;
            case 1:
                boolean bSpeical;
                bSpeical = false;
                if (nBattleTic > 400) {
                    if (nBattleTic < 450) {
                        if (!bBossSpeicalAttack[0]) {
                            setPlayerMotion(i, 23);
                            bBossSpeicalAttack[0] = true;
                            bAttack = true;
                            bSpeical = true;
                        }
                    } else if (nBattleTic < 18000) {
                        if (nBossTic2 > 1800) {
                            nBossTic2 = 0;
                            setPlayerMotion(i, 23);
                            bBossSpeicalAttack[0] = true;
                            bSpeical = true;
                            bAttack = true;

                        }
                    } else {
                        if (nBossTic2 > 1200) {
                            nBossTic2 = 0;
                            setPlayerMotion(i, 23);
                            bBossSpeicalAttack[0] = true;
                            bSpeical = true;
                            bAttack = true;
                        }
                    }
                }
                if (!bSpeical) {
                    if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                        setPlayerMotion(i, 8);
                        bAttack = true;
                    }
                }
                break;
            case 2:
                boolean bSkipCrushJump;
                bSkipCrushJump = false;

                if (nPercent > 80) {
                    if ((common.player[i].nTarget = findPlayer(i, 6, 0, 0)) != -1) {
                        setPlayerMotion(i, 10);
                        bAttack = true;
                    } else {
                        if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                            setPlayerMotion(i, 8);
                            bAttack = true;
                        }
                    }

                } else {
                    // each HP threshold triggers one burst of ground hits, once
                    int j, nOrder[] = {80, 50, 35, 20, 10};
                    int nCount;
                    float x, y;
                    for (j = 0; j < 5; j++) {
                        if (nPercent < nOrder[j]) {
                            if (bBossSpeicalAttack[j])
                                continue;

                            bBossSpeicalAttack[j] = true;
                            x = common.player[i].nRealX;
                            x -= 100 * nUnitScale;
                            y = -100 * nUnitScale;
                            int[] nOrderAttackCount = {5, 7, 10, 12, 14};
                            nCount = nOrderAttackCount[j];
                            for (int k = 0; k < nCount; k++) {
                                int nAdd = 0;
                                if (k % 2 != 0)
                                    nAdd = 1;
                                addEffectUnitHit(x - 50.0f * k * nUnitScale,
                                        (LibMath.rnd(2) == 0 ? -1 : 1) * 20 + (y - 100 * nAdd * nUnitScale), 0, 15);
                            }
                            break;
                        }
                    }
                    if (!bSkipCrushJump) {
                        if ((common.player[i].nTarget = findPlayer(i, 6, 0, 0)) != -1) {
                            setPlayerMotion(i, 10);
                            bAttack = true;
                        } else
                            if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                                setPlayerMotion(i, 8);
                                bAttack = true;
                            }
                    }
                }
                break;
            case 3:
            case 4:
                // HP thresholds and the chance of a normal attack above each of them
                int[] nHpLimit = {70, 30, 0};
                int[] nSkillProb = {90, 70, 60};
                for (int m = 0; m < 3; m++) {
                    if (nPercent > nHpLimit[m]) {
                        int nProb = (common.nBossType == 3) ? (3 - m) * 20 : nSkillProb[m];
                        if (LibMath.rnd(100) < nProb) {
                            if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                                setPlayerMotion(i, 8);
                                nBossAttackScene = 0;
                                bAttack = true;
                            }
                        } else if (common.nBossType == 3) {
                            if ((common.player[i].nTarget = findPlayer(i, 6, 0, 0)) != -1) {
                                setPlayerMotion(i, 25);
                                bAttack = true;
                                nBossAttackScene = 0;
                                nBossAttackCount = 3;
                            }
                        } else {
                            if ((common.player[i].nTarget = findPlayer(i, 5, 0, 0)) != -1) {
                                setPlayerMotion(i, 26);
                                bAttack = true;
                                nBossAttackScene = 0;
                                nBossAttackCount = 3;
                            }
                        }
                        break;
                    }
                }
                break;
            case 5:
                if (nBossTic2 > 5000) {
                    setPlayerMotion(i, 28);
                    nBossTic2 = 0;
                    nBossAttackScene = 0;
                    bAttack = true;
                } else {
                    int[] nOrder = {80, 60, 40, 20};
                    bAttack = false;
                    for (int j = 0; j < 4; j++) {
                        if (nPercent >= nOrder[j])
                            continue;

                        if (!bBossSpeicalAttack[j]) {
                            bBossSpeicalAttack[j] = true;
                            setPlayerMotion(i, 27);
                            nBossTic = 0;
                            nBossAttackScene = 0;
                            bAttack = true;
                            break;
                        }
                    }
                    if (!bAttack) {
                        if ((common.player[i].nTarget = findPlayer(i, 6, 0, 0)) != -1) {
                            setPlayerMotion(i, 10);
                            bAttack = true;
                        } else if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                            setPlayerMotion(i, 8);
                            bAttack = true;
                        }
                    }
                }
                break;
            case 7:
                if (nPercent < 35) {
                    if (LibMath.rnd(100) < 90) {
                        nBossAttackCount = 50;
                        if (LibMath.rnd(100) > 50) {
                            if (common.player[i].nRealX > common.player[0].nRealX) {
                                setPlayerMotion(i, 29);
                                bAttack = true;
                                break;
                            }
                        }
                        if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                            setPlayerMotion(i, 8);
                            bAttack = true;
                        }
                    } else {
                        nBossAttackCount = 80;
                        setPlayerMotion(i, 30);
                    }
                } else {
                    if (nPercent < 70) {
                        if (LibMath.rnd(100) < 70) {
                            nBossAttackCount = 180;
                            if (LibMath.rnd(100) < 30) {
                                if (common.player[i].nRealX > common.player[0].nRealX) {
                                    setPlayerMotion(i, 29);
                                    bAttack = true;
                                    break;
                                }
                            }
                            if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                                setPlayerMotion(i, 8);
                                bAttack = true;
                            }
                        } else {
                            nBossAttackCount = 80;
                            setPlayerMotion(i, 30);
                        }
                    } else {
                        nBossAttackCount = 100;
                        if (LibMath.rnd(100) < 60) {
                            if ((common.player[i].nTarget = findPlayer(i, 3, 0, 0)) != -1) {
                                setPlayerMotion(i, 8);
                                bAttack = true;
                            }
                        } else {
                            nBossAttackCount = 180;
                            setPlayerMotion(i, 30);

                        }
                    }
                }
                break;
            case 8:
                if (nPercent < 20) {
                    if (LibMath.rnd(100) < 40) {
                        setPlayerMotion(i, 33);
                        bAttack = true;
                    }
                } else if (nPercent < 70) {
                    if (LibMath.rnd(100) < 30) {
                        setPlayerMotion(i, 33);
                        bAttack = true;
                    }
                }
                break;
            default:
                break;
        }
        if (!bBossHold && !bAttack)
            setPlayerMotion(i, 1);
    }

    public int getParticle() {
        for (int i = 0; i < 50; i++) {
            if (!peEffect[i].bWork) {
                peEffect[i].bWork = true;
                return i;
            }
        }
        LibCommon.println("LibCommon.EMPTY PARTICLE");
        return -1;
    }

    public void initGame() {
        int i, j;
        CommonHeader.SLOTDATA sd;

        LibCommon.println("INITGAME !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        bHoldMap = false;
        bAutoMoveMap = false;
        bTouchMapMove = false;
        bSkillWork = false;


        bUseUnit = false;
        bHeroNoDamage = true;
        bUseSkill = false;
        bBaseDamage = false;
        bWorkMine = false;
        bGenWarMachine = false;
        bHeroUnitWork[0] = bHeroUnitWork[1] = false;
        bEnemyHeroUnitWork[0] = bEnemyHeroUnitWork[1] = bEnemyHeroUnitWork[2] = false;
        bShowHeroMachine = false;
        bBaseCounterAttack[0] = bBaseCounterAttack[1] = false;


        nAddGold = nAddGem = 0;
        nBounsGold = 0;

        bBossHold = true;

        nNowStage = common.userData.getStage();
        nShowPartsPoolNum = 0;
        startMsgInfo = new CommonHeader.DRAWSCENEINFO();
        skillProtectShell = new LibGraphics.SUBDRAWDATA();
        screenEffect2 = new LibGraphics.MOVINGPOPUP();
        startMsgInfo.bDraw = !common.bInfinity;

        for (i = 0; i < 10; i++) {
            bBossSpeicalAttack[i] = false;
        }
        nBossTic = 0;
        nTic = 0;
        nTotalMyUnit = 0;
        nTotalEnemyUnit = 0;
        common.bWin = false;
        common.nGameSubState = SCENE_PLAY_GAME;
        nBattleTic = 0;
        nCoinPoolNum = 0;

        nGameUIMovingTic = 150 * nScale;
        nGameUIScene = 0;
        for (i = 0; i < 2; i++) {
            common.skillSlotData[i].nTic = 0;
        }
        for (i = 0; i < CommonHeader.MAX_ITEMDATA; i++) {
            itemUse[i].bWork = false;
            itemUse[i].nScene = 0;
            grp.resetTicker(itemUse[i].ticker);
        }

        for (i = 0; i < 5; i++) {
            common.nEnergyBarTic[i] = 0;
            common.bAddEnergy[i] = false;
            common.nDestEnergy[i] = common.nNowEnergy[i] = 0;
        }

        nHeroType = 0;
        for (j = 0; j < CommonHeader.MAX_PLAYER; j++) {
            common.player[j].nType = -1;
            common.player[j].ticker = new LibGraphics.ANITICKER();
        }

        for (j = 0; j < CommonHeader.MAX_COINPOOL; j++) {
            coinPool[j].nType = -1;
        }

        nMapMaxW = common.stageData.MapLength * nUnitScale;
        nMapEdgyL = 0 * nUnitScale;
        if (common.bInfinity) {
            nMapEdgyR = nMapMaxW - 0 * nUnitScale;
            nMapEdgyHeroR = nMapEdgyR - 100 * nUnitScale;
        } else {
            nMapEdgyR = nMapMaxW - 160 * nUnitScale;
            nMapEdgyHeroR = nMapEdgyR;
        }

        nGameUIW = 121 * nScale;
        nMapImgW = 958 * nMapScale;
        nGameScreenH = grp.lcdH;
        nGameScreenW = grp.lcdW;
        for (i = 0; i < 4; i++) {
            common.useSkillData[i].ticker = new LibGraphics.ANITICKER();
        }


        nMapScreenPosX = 2.2f * grp.lcdW;

        nMiniMapX = (int) (grp.lcdW - 75 * nScale);
        nMiniMapY = 15;
        nMiniMapW = 60;
        nMiniMapH = 240;

        for (i = 0; i < CommonHeader.MAX_EFFECTPOOL; i++) {
            effectPool[i] = new LibGraphics.EFFECTDATA();
            effectPool[i].ticker = new LibGraphics.ANITICKER();
            effectPool[i].nType = -1;
        }
        for (i = 0; i < CommonHeader.MAX_COINPOOL; i++) {
            coinPool[i].ticker = new LibGraphics.ANITICKER();
        }

        nEffectPoolNum = nDamageMessageNum = 0;
        for (i = 0; i < 10; i++)
            tickerUI[i] = new LibGraphics.ANITICKER();

        nAutoMoveMapTic = 0;

        nGameUIFooterY = grp.lcdH - 50 * nScale;
        nGameUIHeaderY = 40 * nScale;


        setPowerPartsAddStats();
        if (common.bInfinity) {
            nGameUIFooterY = grp.lcdH - 86 * nInfinityGameUIScale;
            nGameUIFooterX = (934 * nInfinityGameUIScale / 2.0f);
            nGameUIHeaderY = 74 * nInfinityGameUIScale;
            nGameUIHeaderX = 198 * nInfinityGameUIScale;
            grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderX, nGameUIHeaderX, 1.5f * nScale, 2.0f, 1.0f, 1);
            grp.setMovingPopup(gameUIFooterPopup, -nGameUIFooterX, nGameUIFooterX, 2 * nScale, 2, 1, 1);
            grp.setMovingPopup(gameUIItemPopup, grp.lcdW, grp.lcdW / 2, 2 * nScale, 2, 1, 0);
            chageHeroPicture = new CommonHeader.DRAWSCENEINFO();
            chageHeroPicture.nType = 0;

        } else {
            grp.setMovingPopup(gameUIHeaderPopup, -nGameUIHeaderY * 4, nGameUIHeaderY, 0.5f * nScale, 2, 1, 1);
            grp.setMovingPopup(gameUIFooterPopup, grp.lcdH + 100 * nScale, nGameUIFooterY, 0.5f * nScale, 2, 1, 0);
        }


        common.tutorialDrawData.bWork = false;	// 튜토리얼 중 다시하기: 주인공과 기지가 빠지지 않게
        addPlayer(CommonHeader.TYPE_HERO, true);
        setPlayerMotion(0, 5);
        if (common.bInfinity) {
            if (common.nBossType != -1) {
                addPlayer(CommonHeader.TYPE_ENEMY_BOSS, false);
                bBossHold = false;
            }
        } else {
            addPlayer(CommonHeader.TYPE_ARMY_BASE, true);
            if (common.nBossType != -1)
                addPlayer(CommonHeader.TYPE_ENEMY_BOSS, false);
            else
                addPlayer(CommonHeader.TYPE_ENEMY_BASE, false);
        }


        for (j = 0; j < CommonHeader.MAX_SLOT_NUM; j++) {
            common.slotData[j].nCoolTime = 0;
            common.slotData[j].nMaxCoolTime = (common.slotData[j].nType == -1) ? 0 : common.unitData[common.slotData[j].nType].CoolTime;
        }

        addEnergyBar(0, common.player[0].nHP);
        addEnergyBar(1, common.player[2].nHP);
        addEnergyBar(3, common.player[1].nHP);
        nMaxOilTank = gameState.getHeroOILTANK(11, common.userData.getHeroLevel(11));
        nNowOilTank = 0;
        nOilPump = common.userData.getHeroLevel(12) + 1;

        nMapScreenPosX = nMapMaxW - common.player[0].nRealX - grp.lcdW / 2 - (100) * nMoveAdd;

        if (common.bInfinity) {
            bGenWarMachine = true;
            for (j = 0; j < CommonHeader.MAX_INFINITY_MODE_SLOT_NUM; j++) {
                sd = common.infinitySlotData[j];
                sd.nCoolTime = 0;
                sd.nType = -1;
                for (int m = 0; m < 2; m++)
                    common.infinitySlotType[m][j] = -1;
                setInfinitySlot(j, j + 1);
            }
            common.infinityData = new CommonHeader.INFINITYDATA();
            initInfinityGauge();
            addInfinityGauge(1, common.player[0].nMaxHP);
            addInfinityGauge(3, common.infinityGauge[3].max);
            addInfinityGauge(2, common.infinityGauge[2].max);
            common.infinityData.skillLevel[2] = 1;
            nInfinityTic = 0;
            common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
            for (j = 0; j < CommonHeader.MAX_DROP_POWER_PARTS_INFO; j++)
                dropPowerPartsInfo[j].PART = -1;
        } else {
            bGenWarMachine = (common.stageData.warMachineTic == -1) ? true : false;
        }

        grp.resetTicker(headerUITicker[0]);
        grp.resetTicker(headerUITicker[1]);
        nHeroTempSkillSlotIdx[0] = common.skillSlotData[0].nType;
        nHeroTempSkillSlotIdx[1] = common.skillSlotData[1].nType;

        common.tutorialDrawData = new LibGraphics.SUBDRAWDATA();
        if (common.userData.getStage() == 1 && common.bInfinity == false) {
            common.tutorialDrawData.bWork = true;
            common.strDataTutorial = null;
            common.strDataTutorial = file.loadStringData(R.raw.dat_string_tutorial);
        }

    }

    public void initInfinityGauge() {
        common.infinityGauge[0].x = -278 * nInfinityGameUIScale;    common.infinityGauge[0].y = -45 * nInfinityGameUIScale;
        common.infinityGauge[0].w = 734 * nInfinityGameUIScale;     common.infinityGauge[0].h = 10 * nInfinityGameUIScale;
        common.infinityGauge[0].max = gameState.getHeroUpgradeEXP(0, common.infinityData.skillLevel[0]);
        common.infinityGauge[0].now = common.infinityGauge[0].dest = 0;

        common.infinityGauge[1].x = -11 * nInfinityGameUIScale;   common.infinityGauge[1].y = -90 * nInfinityGameUIScale;
        common.infinityGauge[1].w = 187 * nInfinityGameUIScale;    common.infinityGauge[1].h = 70 * nInfinityGameUIScale;
        common.infinityGauge[1].max =gameState.getHeroHP(0, common.infinityData.skillLevel[0]);
        common.infinityGauge[1].now = common.infinityGauge[1].dest = 0;

        common.infinityGauge[4].x = -11 * nInfinityGameUIScale;  common.infinityGauge[4].y = -90 * nInfinityGameUIScale;
        common.infinityGauge[4].w = 187 * nInfinityGameUIScale;  common.infinityGauge[4].h = 70 * nInfinityGameUIScale;
        common.infinityGauge[4].max =gameState.getHeroHP(0, common.infinityData.skillLevel[0]);
        common.infinityGauge[4].now = common.infinityGauge[4].dest = 0;

        common.infinityGauge[3].x = 15 * nInfinityGameUIScale;   common.infinityGauge[3].y = -11 * nInfinityGameUIScale;
        common.infinityGauge[3].w = 133 * nInfinityGameUIScale;  common.infinityGauge[3].h = 38 * nInfinityGameUIScale;
        common.infinityGauge[3].max = 100;
        common.infinityGauge[3].max += common.powerPartsAddStats[9][0];
        common.infinityGauge[3].now = common.infinityGauge[3].dest = 0;

        common.infinityGauge[2].x = 15 * nInfinityGameUIScale;  common.infinityGauge[2].y = 17 * nInfinityGameUIScale;
        common.infinityGauge[2].w = 133 * nInfinityGameUIScale;  common.infinityGauge[2].h = 38 * nInfinityGameUIScale;
        common.infinityGauge[2].max = 100;

        common.infinityGauge[2].now = common.infinityGauge[2].dest = 0;
    }

    public void loadPowerPartsData(){
    }

    public void loadBossAni(GL10 gl){

        common.nBossType = -1;

        if(!common.bInfinity){
            for(int i = 0; i < 6; ++i){
                if(common.stageData.Boss[i] != 0){
                    common.nBossType = i;
                    break;
                }
            }
        }
        else{
            if(common.waveData.BOSS0 != -1){
                common.nBossType = common.waveData.BOSS0;
            }
        }

        if(common.nBossType != -1){
            sound.releaseSound(true);
            if (common.bInfinity) {
                sound.playSoundBg(R.raw.mp3_infinity, true);
            }
            else {
                sound.playSoundBg(R.raw.mp3_boss, true);
            }

            // boss animation resources are consecutive ids starting at the first boss
            ANI_PLAYER[35] = grp.loadAniData(2130968630 + common.nBossType, common.nBossType == 3 || common.nBossType == 5 ? nUnitScale * 0.8f : nUnitScale);

            if(common.nBossType != 6){
                // boss image resources are consecutive ids starting at the first boss
                grp.loadGID(gl, 2130968691 + common.nBossType, ANI_PLAYER[35].nScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 0, 2130968691 + common.nBossType);
            }

            if(common.nBossType == 0){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 1){
                grp.loadGID(gl, R.raw.gid_zombie00, nUnitScale);
                ANI_PLAYER[13] = grp.loadAniData(R.raw.gap_zombie00, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 0, R.raw.gid_zombie00);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 1, R.raw.gid_zom_effect1);

                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zombie00);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 2){
                grp.loadGID(gl, R.raw.gid_zombie01, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zombie01);

                ANI_PLAYER[14] = grp.loadAniData(R.raw.gap_zombie01, nUnitScale);
                grp.loadGID(gl, R.raw.gid_zombie01, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[14], 0, R.raw.gid_zombie01);
                grp.setAniGIDGroupID(ANI_PLAYER[14], 1, R.raw.gid_zom_effect1);

                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_zom_effect6);

                ANI_PLAYER[25] = grp.loadAniData(R.raw.gap_zombie12, nUnitScale);
                grp.loadGID(gl, R.raw.gid_zombie12, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[25], 0, R.raw.gid_zombie12);
                grp.setAniGIDGroupID(ANI_PLAYER[25], 1, R.raw.gid_zom_effect1);

                grp.setAniGIDGroupID(ANI_PLAYER[25], 2, R.raw.gid_zombie01);
                grp.setAniGIDGroupID(ANI_PLAYER[25], 3, R.raw.gid_zom_effect3);
            }
            else if(common.nBossType == 3){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 4){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect4);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_zom_effect7);
            }
            else if(common.nBossType == 5){
                grp.loadGID(gl, R.raw.gid_boss5_effect, nUnitScale);
                grp.loadGID(gl, R.raw.gid_boss5_effect1, nUnitScale);
                grp.loadGID(gl, R.raw.gid_boss5_effect2, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_boss5_effect);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect2);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_boss5_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 6, R.raw.gid_boss5_effect2);
            }
            else if(common.nBossType == 6){
                grp.loadGID(gl, R.raw.gid_zombie14, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 0, R.raw.gid_zombie14);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);

                ANI_PLAYER[13] = grp.loadAniData(R.raw.gap_zombie00, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 0, R.raw.gid_zombie00);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[13], 2, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 7){
                grp.loadGID(gl, R.raw.gid_boss7_effect, nUnitScale);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_boss7_effect);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 5, R.raw.gid_zom_effect6);
            }
            else if(common.nBossType == 8){
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 2, R.raw.gid_zom_effect3);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 3, R.raw.gid_zom_effect5);
                grp.setAniGIDGroupID(ANI_PLAYER[35], 4, R.raw.gid_zom_effect6);
            }
            else{
                grp.setAniGIDGroupID(ANI_PLAYER[35], 1, R.raw.gid_zom_effect1);
            }
        }
        else if(common.nBossType == -1){
            // stage background music resources are consecutive ids, one per background
            sound.playSoundBg(2130968771 + common.stageData.Background, true);
        }
    }

    public void loadHeroData(){
        byte[] data = file.loadFileFromRes(R.raw.dat_hero);

        file.nLoadFilePos = 0;
        int nTotal = file.fsReadSint32J(data);
        file.fsReadSint32J(data);

        LibCommon.println("loadHeroData~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

        for(int i = 0; i < nTotal; ++i){
            file.fsReadSint8(data);
            file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].NAME = file.fsReadStringJ(data);
            file.fsReadSint8(data);
            common.heroData[i].HP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].SP = (short)file.fsReadSint32J(data);
            for(int j = 0; j < 2;++j) {
                file.fsReadSint8(data);
                common.heroData[i].A1_POWER[j] = (short)file.fsReadSint32J(data);
            }
            for(int j = 0; j < 2; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].A2_POWER[j] = (short)file.fsReadSint32J(data);
            }
            file.fsReadSint8(data);
            common.heroData[i].HERO_ARMOR = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].A1_TYPE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].A2_TYPE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICAL = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].COIN = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].LEVEL = (short)file.fsReadSint32J(data);
            for(int j = 0; j < 2; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].HP_UPGRADE[j] = (short)file.fsReadSint32J(data);
            }
            for(int j = 0; j < 3; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].ATK1_UPGRADE[j] = (short)file.fsReadSint32J(data);
            }
            for(int j = 0; j < 3; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].ATK2_UPGRADE[j] = (short)file.fsReadSint32J(data);
            }
            file.fsReadSint8(data);
            common.heroData[i].U_COIN_A = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].COOL_TIME = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].USE_TIME = file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RECOVER_SP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RECOVER_HP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].POWER_UP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].MAX_HP_UP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].OIL_TANK = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].OIL_PUMP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RECOVER_TIME = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].MAX_LEVEL = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].ATK1_EFFECT_LO = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].ATK1_EFFECT_INDEX = (short)file.fsReadSint32J(data);

            file.fsReadSint8(data);
            common.heroData[i].ATK2_EFFECT_LO = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].ATK2_EFFECT_INDEX = (short)file.fsReadSint32J(data);

            for(int j = 0; j < 2; ++j) {
                file.fsReadSint8(data);
                common.heroData[i].DAMAGE[j] = (short)file.fsReadSint32J(data);
            }
            file.fsReadSint8(data);
            common.heroData[i].UNLOCK_STAGE = (byte)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].NEED_SP = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].EN = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF_UPGRADE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DEF_RATE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DODGE_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DODGE_UPGRADE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].DODGE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICAL_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICL_UPGRADE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].CRITICAL2 = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].RATE = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].EXP_DEFAULT = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].NEED_EXP= (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].EXP= (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.heroData[i].GET_EXP= (short)file.fsReadSint32J(data);

        }
    }

    public void loadItemData() {
        LibCommon.println("loadItemData ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ ");
        byte[] data = file.loadFileFromRes(R.raw.dat_item);

        file.nLoadFilePos = 0;
        int nTotal = file.fsReadSint32J(data);
        file.fsReadSint32J(data);

        for(int i = 0; i < nTotal; ++i){
            file.fsReadSint8(data);
            file.fsReadSint32J(data);

            file.fsReadSint8(data);
            common.itemData[i].strName = file.fsReadStringJ(data);

            file.fsReadSint8(data);
            common.itemData[i].nType = (byte)file.fsReadSint32J(data);

            file.fsReadSint8(data);
            common.itemData[i].nStat = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].nTime = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].nPrice = (short)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].nMax = (byte)file.fsReadSint32J(data);
            file.fsReadSint8(data);
            common.itemData[i].PRICE_GEM = (byte)file.fsReadSint32J(data);
        }
    }

	public boolean loadRes( GL10 gl, int res_index ) {
		grp.drawAniOneFrame( gl, common.ANI_LOADING, grp.lcdW/2,  grp.lcdH/2, common.bInfinity?1:0, 1 );
		float fMaxClipWidth = (550*common.nMenuScale);
		float fMinClipX = grp.lcdW/2 - (fMaxClipWidth/2);
		grp.setClip( gl, fMinClipX, grp.lcdH/2 - 100,  (fMaxClipWidth*res_index)/50.0f, 200 );
		grp.setColor( 0xffffff );
		grp.drawAniOneFrame( gl, common.ANI_LOADING, grp.lcdW/2,  grp.lcdH/2, common.bInfinity?1:0, 2 );
		grp.reSetClip( gl );
		grp.drawAniOneFrame( gl, common.ANI_LOADING, grp.lcdW/2,  grp.lcdH/2, common.bInfinity?1:0, 3 );
		
		int i;
		switch( res_index ) {
			case 0: {
					ANI_HIT_EFFECT = grp.loadAniData( R.raw.gap_hit_effect, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_hit_effect, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_hit_effect2, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_fire, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_feul_boom, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_army_effect, nUnitScale  );					
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 0, R.raw.gid_hit_effect );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 1, R.raw.gid_army_effect );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 2, R.raw.gid_feul_boom );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 3, R.raw.gid_hit_effect2 );
					grp.setAniGIDGroupID( ANI_HIT_EFFECT, 4, R.raw.gid_fire );
				}
				break;				
			case 1: {
					if( !common.bInfinity ) {
						common.ANI_GAMEUI = grp.loadAniData( R.raw.gap_game_ui, nScale  );
						grp.loadGID( gl, R.raw.gid_game_ui, common.ANI_GAMEUI.nScale  );
					}
				}
				break;
			case 2:
				if( common.bInfinity ) {
					grp.loadGID( gl, R.raw.gid_common, common.ANI_GAMEUI.nScale  );
					grp.loadGID( gl, R.raw.gid_common_infinity, common.ANI_GAMEUI.nScale, true  );
					grp.loadGID( gl, R.raw.gid_icon_infi, common.ANI_GAMEUI.nScale, true  );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	1, R.raw.gid_common );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	2, R.raw.gid_common_infinity );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	3, R.raw.gid_icon_infi );					
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	4, R.raw.gid_icon_parts );
				} else {
					grp.loadGID( gl, R.raw.gid_icon, common.ANI_GAMEUI.nScale  );
					grp.loadGID( gl, R.raw.gid_game_ui_1, common.ANI_GAMEUI.nScale  );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	0, R.raw.gid_game_ui );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	1, R.raw.gid_icon );
					grp.setAniGIDGroupID( common.ANI_GAMEUI,	2, R.raw.gid_game_ui_1 );
				}
				break;
			case 3: {
					if( common.bInfinity ) common.stageData.Background = common.waveData.BACKGROUND;
					ANI_BG = grp.loadAniData( R.raw.gap_map_0+common.stageData.Background, nMapScale  );
					grp.loadGID( gl, R.raw.gid_map_0+common.stageData.Background, ANI_BG.nScale  );
					grp.setAniGIDGroupID( ANI_BG, 0, R.raw.gid_map_0+common.stageData.Background );
					bgParticleData = grp.loadParticleData( gl, R.raw.pdd_map_littlestar+common.stageData.Background  );
					bgParticleData2 = grp.loadParticleData( gl, R.raw.pdd_sky_bomb );
					dmgParticleData = grp.loadParticleData( gl, R.raw.pdd_damage_number );
					bgParticle = new ParticleEmitter( 100 );
					bgParticle2 = new ParticleEmitter( 100 );
					
					float fX, fY;
					fX = fY = 0.0f;
					// emitter origin depends on the background
					switch( common.stageData.Background ) {
						case 0:
						case 3:
						case 5:
							fX = grp.lcdW+200;
							fY = grp.lcdH/2;
							break;
						case 1:
						case 2:
						case 4:
							fX = grp.lcdW/2;
							fY = 0 ;
							break;
					}
					
					grp.setParticleData( bgParticle, bgParticleData, null, fX, fY );
					grp.setParticleData( bgParticle2, bgParticleData2, null, grp.lcdW/2, grp.lcdH/2-320*nScale );
				}
				break;
			case 4:
				grp.loadGID( gl, R.raw.gid_etc, nUnitScale  );
				
				for( i = 0; i < 50; i++ ) {
					peEffect[i].bWork = false;
					peEffect[i].stopParticleEmitter();
				}
				break;
			case 5:
				PED_MISSILE = grp.loadParticleData( gl, R.raw.pdd_missile  );
				PED_COIN_MOVE = grp.loadParticleData( gl, R.raw.pdd_attack0  );
				break;
			case 6:
					ANI_PLAYER[11]= grp.loadAniData( R.raw.gap_hero_00, nUnitScale  );
					grp.loadGID( gl, R.raw.gid_hero_00, ANI_PLAYER[11].nScale  );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	0, R.raw.gid_hero_00 );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	1, R.raw.gid_hit_effect);
					grp.setAniGIDGroupID( ANI_PLAYER[11],	2, R.raw.gid_etc );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	3, R.raw.gid_army_effect );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	4, R.raw.gid_hit_effect2 );
					grp.setAniGIDGroupID( ANI_PLAYER[11],	5, R.raw.gid_fire );
				break;
			case 7:
				ANI_PLAYER[12]= grp.loadAniData( R.raw.gap_hero_01, nUnitScale  );
				grp.loadGID( gl, R.raw.gid_hero_01, ANI_PLAYER[12].nScale  );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	0, R.raw.gid_army_effect );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	1, R.raw.gid_hero_01 );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	2, R.raw.gid_hit_effect );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	3, R.raw.gid_hit_effect2 );
				grp.setAniGIDGroupID( ANI_PLAYER[12],	4, R.raw.gid_fire );
				break;
			case 8:
				grp.loadGID( gl, R.raw.gid_zom_effect1, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect2, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect3, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect4, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect5, nUnitScale, true  );
				grp.loadGID( gl, R.raw.gid_zom_effect6, nUnitScale, true  );				
				grp.loadGID( gl, R.raw.gid_zom_effect7, nUnitScale, true  );				
				break;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				if( !common.bInfinity ) {
					if( common.stageData.Unit[res_index-9] != 0 || res_index-9 == 11 ) {
						i = res_index-9;
						ANI_PLAYER[i+13]= grp.loadAniData( R.raw.gap_zombie_0+i, nUnitScale  );
						grp.loadGID( gl, R.raw.gid_zombie_0+i, nUnitScale  );
						grp.setAniGIDGroupID( ANI_PLAYER[i+13],	0, R.raw.gid_zombie_0+i );				
						grp.setAniGIDGroupID( ANI_PLAYER[i+13],	1, R.raw.gid_zom_effect1 );
						if( i == 11 ) {
							grp.loadGID( gl, R.raw.gid_zombie_11_1, nUnitScale  );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zombie_11_1 );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect2 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	4, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	5, R.raw.gid_zom_effect4 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	6, R.raw.gid_zom_effect5 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	7, R.raw.gid_zom_effect6 );				
						}
						else if( i == 12 ) {					
							grp.loadGID( gl, R.raw.gid_zombie01, nUnitScale  );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zombie01 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect3 );
						}					
						else if( i==0 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect6 );				
						}
						else if( i==2 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect6 );				
						}
						else if( i==3 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect4 );				
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect7 );
						}
						else if( i==4 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
						}
						else if( i==5 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect5 );
						}
						else if( i==7 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect6 );
						}
						else if( i==8 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect5 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	4, R.raw.gid_zom_effect6 );
						}
						else if( i==9 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect6 );
						}
						else if( i==10 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect2 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	4, R.raw.gid_zom_effect6 );				
						}
						else if( i==14 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
						}
						else if( i==14 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	3, R.raw.gid_zom_effect6 );
						}
						else if( i==16 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[i+13],	2, R.raw.gid_zom_effect3 );
						}
					}
				}
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				if( common.bInfinity ) {
					if( res_index<26 ) {
						int arId[] = { 0, 3, 5, 6, 8 };
						int id = arId[res_index-21];
						ANI_PLAYER[id]= grp.loadAniData( R.raw.gap_army_0+id, nUnitScale  );
						grp.loadGID( gl, R.raw.gid_army_0+id, ANI_PLAYER[id].nScale  );
						grp.setAniGIDGroupID( ANI_PLAYER[id],	1, R.raw.gid_army_0+id );				
						if( id == 6 ) {
							grp.setAniGIDGroupID( ANI_PLAYER[id],	0, R.raw.gid_army_0+id );				
							grp.setAniGIDGroupID( ANI_PLAYER[id],	1, R.raw.gid_hit_effect );
						}
						else {
							grp.setAniGIDGroupID( ANI_PLAYER[id],	0, R.raw.gid_army_effect );
							grp.setAniGIDGroupID( ANI_PLAYER[id],	2, R.raw.gid_hit_effect );
							if( id == 3 ) {
								grp.loadGID( gl, R.raw.gid_army_00, ANI_PLAYER[id].nScale  );
								grp.setAniGIDGroupID( ANI_PLAYER[id],	3, R.raw.gid_army_00 );
							}
						}
					}
				}
				else {
					for( i = 0; i < CommonHeader.MAX_SLOT_NUM; i++ ) {
						if(  common.slotData[i].nType != -1 ) {
							if( common.slotData[i].nType == res_index-21 || res_index== 31 ) {
								ANI_PLAYER[res_index-21]= grp.loadAniData( R.raw.gap_army_0+res_index-21, nUnitScale  );
								grp.loadGID( gl, R.raw.gid_army_0+ res_index-21, ANI_PLAYER[res_index-21].nScale  );
								i = res_index-21;				
								grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	0, R.raw.gid_army_effect );
								grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	1, R.raw.gid_army_0+ res_index-21 );
								grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	2, R.raw.gid_hit_effect );
								if( i==2 ) {
									grp.loadGID( gl, R.raw.gid_fire, ANI_PLAYER[res_index-21].nScale  );
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	3, R.raw.gid_fire );
								}
								else if( i==3 ) {
									grp.loadGID( gl, R.raw.gid_army_00, ANI_PLAYER[res_index-21].nScale  );
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	3, R.raw.gid_army_00 );
								}
								else if( i==6 ) {
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	0, R.raw.gid_army_0+ res_index-21 );				
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	1, R.raw.gid_hit_effect );
								}
								else if( i==10 ) {
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	0, R.raw.gid_hit_effect );
									grp.setAniGIDGroupID( ANI_PLAYER[res_index-21],	2, R.raw.gid_fire );
								}
								break;
							}
						}
					}
				}
				break;
			case 32:
				itemParticleData = grp.loadParticleData( gl, R.raw.pdd_antizombie  );			
				itemParticle = new ParticleEmitter( 100 );
				skillProtectShellParticleData = grp.loadParticleData( gl, R.raw.pdd_shell  );			
				skillProtectShellParticle = new ParticleEmitter( 100 );
				break;
			case 33:
				if( !common.bInfinity ) {
					ANI_BATTLE_TEMP = grp.loadAniData( R.raw.gap_f_com, nFScale );
					grp.loadGID( gl, R.raw.gid_f_com, nFScale  );
					grp.setAniGIDGroupID( ANI_BATTLE_TEMP,	0, R.raw.gid_f_com );									
				}
				break;
			case 34:
				break;
			case 35: // 사운드				
				for( i = R.raw.mp3_sfx_00; i <= R.raw.mp3_sfx_c; i++ ) {
					if( i != 4 && i != 18 ) sound.loadEffectSound( i );
				}
				break;
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
				if( common.bInfinity ) {
					loadWaveEnemyAni( gl, res_index-36 );
				}
			break;
			case 51:
				loadBossAni( gl );
				break;
			default:
				grp.flush( gl );
				grp.freeGIDResID( gl, R.raw.gid_loading );
				grp.freeAniData( gl, common.ANI_LOADING );
				return true;
		}
		
		return false;
	}

	public void loadSkillData() {
		
	}

	public void loadStageData(int nStageIndex) {
		LibCommon.println("loadStageData ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~  " + nStageIndex);
		int nCount;
		byte[] data = file.loadFileFromRes(R.raw.dat_stagedata);
		
		// 8-byte file header, then one 205-byte record per stage
		file.nLoadFilePos = nStageIndex*205 + 8;
		file.nLoadFilePos += 5;
		file.fsReadSint8(data); common.stageData.Stage = file.fsReadSint32J(data);  LibCommon.println("common.stageData.Stage = " + common.stageData.Stage);
		for (nCount=0;nCount<5;nCount++) { file.fsReadSint8(data); common.stageData.Production[nCount] = file.fsReadSint32J(data); LibCommon.println("common.stageData.Production[" + nCount + "] = " + common.stageData.Production[nCount]);} 
		
		file.fsReadSint8(data); common.stageData.Unit_Level = file.fsReadSint32J(data); LibCommon.println("common.stageData.Unit_Level = " + common.stageData.Unit_Level);
		
		for (nCount=0;nCount<11;nCount++) { file.fsReadSint8(data); common.stageData.Unit[nCount] = file.fsReadSint32J(data); LibCommon.println("common.stageData.Unit[" + nCount + "] = " + common.stageData.Unit[nCount]);} 
	
		for (nCount=0;nCount<6;nCount++) { file.fsReadSint8(data); common.stageData.Boss[nCount] = file.fsReadSint32J(data);}
		 
		file.fsReadSint8(data); common.stageData.Background = file.fsReadSint32J(data);
		
		for (nCount=0;nCount<3;nCount++) { 
			file.fsReadSint8(data); common.stageData.Gold[nCount] = file.fsReadSint32J(data);
			file.fsReadSint8(data); common.stageData.ClearTime[nCount] = file.fsReadSint32J(data);
		}
		
		
		file.fsReadSint8(data); common.stageData.CLEAR_BONUS_ITEM = file.fsReadSint32J(data);
		file.fsReadSint8(data); common.stageData.CLEAR_BONUS_GOLD = file.fsReadSint32J(data);  
		
		LibCommon.println("common.stageData.CLEAR_BONUS_ITEM = " + common.stageData.CLEAR_BONUS_ITEM); 
		LibCommon.println("common.stageData.CLEAR_BONUS_GOLD = " + common.stageData.CLEAR_BONUS_GOLD);
		
		file.fsReadSint8(data); common.stageData.MapLength = file.fsReadSint32J(data);   
		LibCommon.println("common.stageData.MapLength = " + common.stageData.MapLength); 
		
		file.fsReadSint8(data); common.stageData.HP[0] = file.fsReadSint32J(data);   file.fsReadSint8(data); common.stageData.COUNT[0] = file.fsReadSint32J(data);
		file.fsReadSint8(data); common.stageData.HP[1] = file.fsReadSint32J(data);   file.fsReadSint8(data); common.stageData.COUNT[1] = file.fsReadSint32J(data);
		
		file.fsReadSint8(data); common.stageData.warMachineTic = file.fsReadSint32J(data);
		
		file.fsReadSint8(data); common.stageData.nStageClearMessage = file.fsReadSint32J(data);
	}
	
	public void loadUnitData() {
		LibCommon.println("loadUnitData~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		for (int nFileLoop=0;nFileLoop<2;nFileLoop++) {
			byte[] data;
			if( common.bInfinity ) {
				data = null;
			} else {
				data = file.loadFileFromRes(nFileLoop==0?R.raw.dat_a_unit:R.raw.dat_e_unit);
			}
			file.nLoadFilePos = 0;
			int nMax = file.fsReadSint32J(data); file.fsReadSint32J(data);
			for (int nCount=0;nCount<nMax;nCount++) {
				// ally units take slots 0..12, enemy units start at 13
				int nTotalType = nFileLoop*13+nCount;
				file.fsReadSint8(data); file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Name = file.fsReadStringJ(data); 		
			
				file.fsReadSint8(data); common.unitData[nTotalType].HP = file.fsReadSint32J(data); 		
				file.fsReadSint8(data); common.unitData[nTotalType].A_power1 = file.fsReadSint32J(data); 		            
				file.fsReadSint8(data); common.unitData[nTotalType].A_power2 = file.fsReadSint32J(data); 		            
				file.fsReadSint8(data); common.unitData[nTotalType].Unit_armor = (byte)file.fsReadSint32J(data); 		
				file.fsReadSint8(data); common.unitData[nTotalType].A_type = (byte)file.fsReadSint32J(data); 		    	
				file.fsReadSint8(data); common.unitData[nTotalType].N_Resource = file.fsReadSint32J(data); 		
				file.fsReadSint8(data); common.unitData[nTotalType].N_Resource_1 = file.fsReadSint32J(data); 
			 
				file.fsReadSint8(data); common.unitData[nTotalType].KNOCKBACK = (byte) file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].CoolTime = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Coin = (byte) file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Level = (byte) file.fsReadSint32J(data);
				
				file.fsReadSint8(data); common.unitData[nTotalType].HP_Upgrade1 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].HP_Upgrade2 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Atk_Upgrade1 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Atk_Upgrade2 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Atk_Upgrade3 = file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].U_coin_a = file.fsReadSint32J(data); 
				
				file.fsReadSint8(data); common.unitData[nTotalType].Effect_lo = (byte) file.fsReadSint32J(data);
				file.fsReadSint8(data); common.unitData[nTotalType].Effect_index = (byte) file.fsReadSint32J(data);
				
				if(nFileLoop == 1) {
					file.fsReadSint8(data); common.unitData[nTotalType].Drop_rate = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].Drop_resource = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].Drop_gold = file.fsReadSint32J(data); 
				} else
				if(nFileLoop == 0) {
					file.fsReadSint8(data); common.unitData[nTotalType].UNLOCK_STAGE = (byte) file.fsReadSint32J(data); 
				}
				
				file.fsReadSint8(data); common.unitData[nTotalType].KNOCKBACK_ATTACK = (byte) file.fsReadSint32J(data); 
				file.fsReadSint8(data); common.unitData[nTotalType].KNOCKBACK_RATE = (short) file.fsReadSint32J(data); 
				file.fsReadSint8(data); common.unitData[nTotalType].STUN_TIME = (short) file.fsReadSint32J(data); 
				if(nFileLoop == 0) {
					file.fsReadSint8(data); common.unitData[nTotalType].DAMAGE = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_DEFAULT = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_UPGRADE = (short) file.fsReadSint32J(data);
					file.fsReadSint8(data); file.fsReadSint32J(data);  
		            file.fsReadSint8(data); file.fsReadSint32J(data);
		            file.fsReadSint8(data); common.unitData[nTotalType].NEED_SP = (short) file.fsReadSint32J(data);
				}
				
				if(nFileLoop == 1) { 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_DEFAULT = file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DEF_UPGRADE = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); file.fsReadSint32J(data); 
					file.fsReadSint8(data); file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].EXP_DEFAULT = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].GET_EXP = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DROP_GEM_RATE = (short) file.fsReadSint32J(data); 
					file.fsReadSint8(data); common.unitData[nTotalType].DROP_PART_RATE = (short) file.fsReadSint32J(data); 
				}
			} 
		}
	}
	
	public void loadWaveData(int nStageIndex) {
		
		LibCommon.println("loadWaveData ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~  " + nStageIndex);
		int nRepeatCount = common.waveData.waveCount/96 + 1; 
		
		byte[] data = file.loadFileFromRes(R.raw.dat_update_stage);
		file.nLoadFilePos = 0;
		// 8-byte file header, then one 300-byte record per stage
		file.nLoadFilePos = nStageIndex*300 + 8;
		file.fsReadSint8(data); common.waveData.STAGE = file.fsReadSint32J(data); LibCommon.println("common.waveData.STAGE =  " + common.waveData.STAGE);
		file.fsReadSint8(data); common.waveData.BACKGROUND = file.fsReadSint32J(data);
		file.fsReadSint8(data); common.waveData.GROUND_RANGE = file.fsReadSint32J(data);
		
		file.fsReadSint8(data); common.waveData.BONUS_TIME = file.fsReadSint32J(data)*30*nRepeatCount;
		
		file.fsReadSint8(data); common.waveData.BONUS_GOLD = (nRepeatCount>1?(960+nRepeatCount*10):0)+file.fsReadSint32J(data);
		file.fsReadSint8(data); common.waveData.LEVEL = (short) ((nRepeatCount>1?38:0)+file.fsReadSint32J(data));  
		file.fsReadSint8(data); common.waveData.Total_wave = (short) file.fsReadSint32J(data);  
		
  
		file.fsReadSint8(data); common.waveData.BOSS0 = (byte) file.fsReadSint32J(data);  
		file.fsReadSint8(data); common.waveData.BOSS1 = (byte) file.fsReadSint32J(data);  
		file.fsReadSint8(data); common.waveData.BOSS2 = (byte) file.fsReadSint32J(data);  
		
		for( int nLoop = 0;nLoop<5;nLoop++ ) {
			for( int nLoop2 = 0;nLoop2<3;nLoop2++ ) {
				file.fsReadSint8(data); common.waveData.WAVE_ENEMY_IDX[nLoop][nLoop2] = (byte) file.fsReadSint32J(data); LibCommon.println("common.waveData.WAVE_ENEMY_IDX[" + nLoop + "][" + nLoop2 + "] =  " + common.waveData.WAVE_ENEMY_IDX[nLoop][nLoop2] ); 
				file.fsReadSint8(data); common.waveData.WAVE_ENEMY_COUNT[nLoop][nLoop2] = (byte) ((nRepeatCount>1?2:1)*file.fsReadSint32J(data));
				file.fsReadSint8(data); common.waveData.WAVE_ENEMY_GEN_TIME[nLoop][nLoop2] = (short) file.fsReadSint32J(data);
			}
			file.fsReadSint8(data); common.waveData.TIME[nLoop] = (nRepeatCount>1?2:1)*file.fsReadSint32J(data); 
		}
		common.stageData.MapLength = common.waveData.GROUND_RANGE;  
		common.waveData.genCount[0] = common.waveData.genCount[1] = common.waveData.genCount[2] = 0;
		common.waveData.waveStep = 0;
		common.waveData.enemyGenCount = 0; 
		nBattleTic = 0;
		common.waveData.bOKNextWave = false;
		common.waveData.nextWaveTic = 200;
		common.waveData.bOKKillBoss = false;
		nEffectPoolNum = 0;  
		
	}
	 
	public void loadWaveEnemyAni(GL10 gl,int nIndex) {
		int nWaveLoop = nIndex/3;
		int nLoop2 = nIndex%3;     
		if( common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2] != -1 ) {
			// enemy animations follow the 13 ally slots in ANI_PLAYER
			if( ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13].nTotalAniData == 0 ) {
				int nResIndex = 2130968656+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2];
				ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13] = grp.loadAniData(nResIndex, common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==14?nUnitScale/2.0f:nUnitScale);
				
				int gid_resIndex = 2130968753+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2];
				grp.loadGID(gl,gid_resIndex,common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==14?nUnitScale/2.0f:nUnitScale);
				grp.setAniGIDGroupID(ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13],0,gid_resIndex);
				grp.setAniGIDGroupID(ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13],1,R.raw.gid_zom_effect1);
				if( common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==12 ) { 
					grp.loadGID(gl,R.raw.gid_zombie01,nUnitScale);
					grp.setAniGIDGroupID(ANI_PLAYER[common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]+13],2,R.raw.gid_zombie01);
				}
				if( common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]==1 && ANI_PLAYER[25].nTotalAniData == 0 ) { 
					ANI_PLAYER[25] = grp.loadAniData(R.raw.gap_zombie12, nUnitScale);
					grp.loadGID(gl,R.raw.gid_zombie12,nUnitScale);
					grp.setAniGIDGroupID(ANI_PLAYER[25],0,R.raw.gid_zombie12);
					grp.setAniGIDGroupID(ANI_PLAYER[25],1,R.raw.gid_zom_effect1); 
					grp.setAniGIDGroupID(ANI_PLAYER[25],2,R.raw.gid_zombie01);
				}
			}
			common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].DEF = common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].DEF_DEFAULT + (common.waveData.LEVEL)*common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].DEF_UPGRADE; 
			common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].EXP = common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].EXP_DEFAULT + (common.waveData.LEVEL)*common.unitData[13+common.waveData.WAVE_ENEMY_IDX[nWaveLoop][nLoop2]].GET_EXP; 
		}
	}
	 
	public void paint(GL10 gl) { 
		nTic ++;
		nMapTempPos = nMapMaxW-nGameScreenW-nMapScreenPosX; 
		switch( common.nGameSubState ) {
			case SCENE_PLAY_GAME:
				nBattleTic++;
				drawBG(gl);
				drawAllPlayerNormalGame(gl);
				drawItem(gl);
				if( sound.bFX ) { bgParticle.update(0.5f); bgParticle.renderParticles(gl,0); } 
				drawStartGameMessage(gl);  
				drawGAMEUI(gl,true);
				drawSceneGameTutorial(gl);
				break;
    		
			case SCENE_GAMEOVER: drawSceneGameOver(gl); break;
			case SCENE_GAMEWON: drawSceneGameWON(gl);		break;
			case SCENE_GAMEPAUSE: drawSceneGamePause(gl);  break;
			case SCENE_LEVELUP: drawSceneLevelup(gl);  break;
			case SCENE_WAVE_CLEAR: drawSceneWaveClear(gl);  break;
		}
	} 
	
	public void setGameSubState(GL10 gl,int nState) {
		
		nTic = 0;
		common.nScene = 0;
		grp.bTouchMenuWork = false;
    	grp.nTouchMenuIdx = -1;
		grp.resetTouchInfo();
		for( int i=0;i<10;i++ )  grp.resetTicker(grp.aniTicker[i]);
		
		if( common.nGameSubState != SCENE_GAMEOVER) nGameUIScene = nState==0?0:2; 
		common.nGameSubState = nState;
		grp.resetTextInfo(gl);
	}
	
	public void setInfinitySlot(int nIdx,int nType) {
		common.infinitySlotData[nIdx] = new CommonHeader.SLOTDATA();
		common.infinitySlotData[nIdx].nType = (byte) nType;
		common.infinitySlotData[nIdx].nCoolTime = 0;
		if( common.infintySkillType[nType][1] == CommonHeader.TYPE_INFINITY_DATA_HERO ) {
			common.infinitySlotData[nIdx].nMaxCoolTime = common.heroData[common.infintySkillType[nType][0]].COOL_TIME;
		} else {
			common.infinitySlotData[nIdx].nMaxCoolTime = common.unitData[common.infintySkillType[nType][0]].CoolTime;
		}
		common.infinitySlotData[nIdx].nMaxCoolTime -= common.infinitySlotData[nIdx].nMaxCoolTime*common.powerPartsAddStats[14][0]/100;
		if( common.infintySkillType[common.infinitySlotData[nIdx].nType][1] == CommonHeader.TYPE_INFINITY_DATA_HERO ) {
			common.infinitySlotData[nIdx].SP = common.heroData[common.infintySkillType[common.infinitySlotData[nIdx].nType][0]].NEED_SP;
		} else {
			common.infinitySlotData[nIdx].SP = common.unitData[common.infintySkillType[common.infinitySlotData[nIdx].nType][0]].NEED_SP;
		}
		common.infinitySlotData[nIdx].SP -= (common.infinitySlotData[nIdx].SP*common.powerPartsAddStats[15][0])/100;
	}

    public boolean setItemUse(int nIdx) {
        if (itemUse[nIdx].bWork) {
            return false;
        } else {
            itemUse[nIdx].bWork = true;
            itemUse[nIdx].nTic = itemUse[nIdx].nScene = 0;
            grp.resetTicker(itemUse[nIdx].ticker);
            switch (nIdx) {
                case 0:
                    itemUse[0].x = common.player[0].nRealX + nUnitScale * 100;
                    itemUse[0].y = common.player[0].nRealY;
                    break;
                case 1:
                    addHP(0, common.player[0].nMaxHP * common.itemData[nIdx].nStat / 100);
                    addEnergyBar(0, common.player[0].nMaxHP * common.itemData[nIdx].nStat / 100);
                    addEffect(21, common.player[0].nRealX, common.player[0].nRealY + (nHeroType == 0 ? nUnitScale * 50 : 0));
                    break;
                case 4:
                    addHP(1, common.itemData[nIdx].nStat);
                    addEnergyBar(3, common.itemData[nIdx].nStat);
                    break;
                case 2:
                case 3:
                case 6:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    break;
                case 5:
                    itemUse[5].x = common.player[0].nRealX + nUnitScale * 100;
                    itemUse[5].y = common.player[0].nRealY;
                    break;
                case 7:
                case 8:
                case 9:
                    addHP(0, common.player[0].nMaxHP * common.itemData[nIdx].nStat / 100);
                    addInfinityGauge(1, common.player[0].nMaxHP * common.itemData[nIdx].nStat / 100);
                    addEffect(21, common.player[0].nRealX, common.player[0].nRealY + (nHeroType == 0 ? nUnitScale * 50 : 0));
                    itemUse[nIdx].bWork = false;
                    break;
                case 10:
                case 11:
                case 12:
                    addInfinityGauge(3, common.infinityGauge[3].max * common.itemData[nIdx].nStat / 100);
                    addEffect(22, common.player[0].nRealX, common.player[0].nRealY + (nHeroType == 0 ? nUnitScale * 50 : 0));
                    itemUse[nIdx].bWork = false;
                    break;
            }
            return true;
        }
    }

    public void setLevelup() {

        common.infinityData.skillLevel[0]++;

        for (int i = 0; i < 3; i++) levelupCardType[i] = -1;


        if (gameState.getInfinitySkillLevel(0) < 2) {
            setLevelupCard(new int[]{1, 4, 5, 7}, 4);
        } else if (gameState.getInfinitySkillLevel(0) < 5) {
            setLevelupCard(new int[]{1, 2, 4, 5, 7}, 5);
        } else if (gameState.getInfinitySkillLevel(0) < 15) {
            setLevelupCard(new int[]{1, 2, 3, 4, 5, 6, 7}, 7);
            if (gameState.getInfinitySkillLevel(0) > 9 && gameState.getInfinitySkillLevel(8) == 0)
                levelupCardType[0] = 8;
        } else {
            setLevelupCard(new int[]{1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15, 16}, 15);
            if (gameState.getInfinitySkillLevel(8) == 0) levelupCardType[0] = 8;
        }
        setSpinSlot();
    }

    public void setLevelupCard(int[] nData, int nBound) {
        for (int i = 0; i < 3; i++) {
            while (true) {
                boolean bMok = true;
                int n = LibMath.rnd(nBound);
                for (int m = 0; m < i; m++) {
                    if (nData[n] == levelupCardType[m]) {
                        bMok = false;
                        break;
                    }
                }
                if (bMok) {
                    levelupCardType[i] = (byte) nData[n];
                    break;
                }
            }
        }
    }

    public void setPlayerMotion(int nidx, int nMotion) {

        if (nMotion == 3 && common.bCheat && nidx == 0) return;
        if (common.player[nidx].nMotion == 3 && common.player[nidx].nHP == 0)
            return;
        common.player[nidx].nMotion = nMotion;
        common.player[nidx].ticker.nTic = common.player[nidx].ticker.nDelay = common.player[nidx].nTic = common.player[nidx].nScene = 0;

        if (nMotion == 3) {

            //			적 공격 멈추기
            for (int i = 0; i < CommonHeader.MAX_PLAYER; i++) {
                if (common.player[i].nTarget == nidx) {
                    common.player[i].nTarget = -1;
                }
            }

            if (common.bInfinity) {
                if (!common.player[nidx].bMyTeam) addInfinityGauge(0, common.player[nidx].nEXP);
                if (nidx == 0) {
                    //무한
                    if (common.nGameSubState != SCENE_GAMEOVER) {
                        setGameSubState(null, SCENE_GAMEOVER);
                        nTic = 0;
                        grp.resetTicker(grp.aniTicker[19]);
                        bHeroMujuk = true;
                        nHeroMujukTic = 100;
                        if (nHeroType == 0) {
                            grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderX, -nGameUIHeaderX, 1.5f * nScale, 2, 1, 0);
                            grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 2 * nScale, 2, 1, 0);
                            grp.setMovingPopup(gameUIItemPopup, grp.lcdW / 2, grp.lcdW, 2 * nScale, 2, 1, 1);
                        }
                    }
                } else {
                    //보물상자
                    if (common.player[nidx].nType == 14 && common.bInfinity && LibMath.rnd(100) < 5) {
                        addPlayer(90, false, common.player[nidx].nRealX, common.player[nidx].nRealY);
                        sortObj();
                        common.player[nidx].nType = -1;
                        common.player[nidx].nRealY = 0;
                    }
                }
            } else {
                if (nidx == 0 || nidx == 1) {
                    if (common.nGameSubState != SCENE_GAMEOVER) {
                        setGameSubState(null, SCENE_GAMEOVER);
                        nTic = 0;
                        grp.resetTicker(grp.aniTicker[19]);
                        bHeroMujuk = true;
                        nHeroMujukTic = 100;
                        if (nHeroType == 0) {
                            grp.setMovingPopup(gameUIHeaderPopup, nGameUIHeaderY, -nGameUIHeaderY * 4, 0.5f * nScale, 2, 1, 0);
                            grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterY, grp.lcdH + 100 * nScale, 0.5f * nScale, 2, 1, 1);
                        }
                    }
                } else if (nidx == 2) {
                    //보스
                    for (int i = 3; i < CommonHeader.MAX_PLAYER; i++) {
                        if (common.player[i].nType != -1 && !common.player[i].bMyTeam) setPlayerMotion(i, 3);
                    }
                } else {
                    //보물상자
                    if (common.player[nidx].nType == 14 && common.bInfinity && LibMath.rnd(100) < 5) {
                        addPlayer(90, false, common.player[nidx].nRealX, common.player[nidx].nRealY);
                        sortObj();
                        common.player[nidx].nType = -1;
                        common.player[nidx].nRealY = 0;
                    }
                }
            }
        }
    }

    public void setPowerPartsAddStats() {
        common.powerPartsAddStats = new int[30][2];
        if (common.bInfinity) {


            for (int i = 0; i < CommonHeader.MAX_POWERPARTSDECK; i++) {
                if (common.infinityUserData.powerPartsDeck[i] != -1) {
                    short sItemLevel = common.partsItemSlot[common.infinityUserData.powerPartsDeck[i]].partsItemInfo.LEVEL;
                    for (int m = 0; m < 2; m++) {
                        byte nItemIdx = common.partsItemSlot[common.infinityUserData.powerPartsDeck[i]].partsItemInfo.partsItemInfoIdx[m];
                        if (nItemIdx != -1) {
                            common.powerPartsAddStats[common.powerPartsInfo[nItemIdx].TYPE][0] += gameState.getPartsStat0(nItemIdx, sItemLevel);
                            common.powerPartsAddStats[common.powerPartsInfo[nItemIdx].TYPE][1] += gameState.getPartsStat1(nItemIdx, sItemLevel);
                        }
                    }
                }
            }


            for (int i = 0; i < 30; i++)
                LibCommon.println(" common.powerPartsAddStats[" + i + "] = " + common.powerPartsAddStats[i][0] + " ,, " + common.powerPartsAddStats[i][1]);
        }
    }

    public void setSpinSlot() {
        // cumulative odds (out of 100) for each of the 16 item types
        int[] spin = new int[]{15, 24, 31, 34, 42, 48, 53, 60, 66, 70, 85, 90, 94, 97, 99, 100};
        float nY = 85 * nInfinityGameUIScale;
        for (int i = 0; i < 3; i++) spinSlot[i] = new SPINSLOT();
        byte nSpinType = -1, nLevelupType = -1;

        bGetItemSpinSlot = false;

        int nRnd = LibMath.rnd(100);
        if (nRnd < 6) {

            bGetItemSpinSlot = true;
            nRnd = LibMath.rnd(100);


            for (int i = 0; i < 16; i++) {
                if (nRnd < spin[i]) {
                    nLevelupType = nGetItemIdx = (byte) i;
                    break;
                }
            }

            for (int i = 0; i < 3; i++) {
                for (int m = 0; m < 7; m++) {
                    if (m == 0) {
                        spinSlot[i].type[m] = nLevelupType;

                    } else {
                        spinSlot[i].type[m] = (byte) LibMath.rnd(16, nLevelupType);
                    }
                    spinSlot[i].y[m] = nY * (m - 3);
                }
                spinSlot[i].nMoveLen = nY / 2;
            }
        } else {

            for (int i = 0; i < 3; i++) {
                for (int m = 0; m < 7; m++) {
                    spinSlot[i].type[m] = nSpinType = (byte) LibMath.rnd(16, nSpinType);
                    spinSlot[i].y[m] = nY * (m - 3);
                }
                spinSlot[i].nMoveLen = nY / 2;
            }
        }
    }

    public void setUseSkill(int nIdx, int nSlotIdx) {
        switch (nIdx) {
            case 1:
                if (!bShowHeroMachine) {
                    if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                    else common.skillSlotData[nSlotIdx].nTic = 0;
                    setPlayerMotion(0, 6);
                    bShowHeroMachine = true;
                    heroMachine.nRealY = common.player[0].nRealY - 20 * nUnitScale;
                    grp.resetTicker(heroMachine.ticker);
                    nHeroMachineScene2 = 0;
                    nHeroMachineTic = 0;
                    nHeroMachineScene = 0;
                    heroMachine.nRealX = common.player[0].nRealX;
                    heroMachine.nScreenX = common.player[0].nRealX - grp.lcdW;
                    sound.playSoundWithKey("SFX_14");
                    sound.playEffectSound(R.raw.mp3_sfx_14, false);
                    if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                    else common.skillSlotData[nSlotIdx].nTic = 0;
                    common.userData.totalUseSkill++;
                    if (common.userData.totalUseSkill >= 100) gameState.calAchievement(15);

                    bUseSkill = true;
                }
                break;
            case 2:
                setPlayerMotion(0, 7);
                if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                else common.skillSlotData[nSlotIdx].nTic = 0;

                if (common.userData.totalUseSkill >= 100) gameState.calAchievement(15);

                bUseSkill = true;
                break;
            case 3:
                setPlayerMotion(0, 34);
                skillProtectShell = new LibGraphics.SUBDRAWDATA();
                if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                else common.skillSlotData[nSlotIdx].nTic = 0;
                sound.playSoundWithKey("SFX_29");
                sound.playEffectSound(R.raw.mp3_sfx_29, false);

                if (common.userData.totalUseSkill >= 100) gameState.calAchievement(15);
                bUseSkill = true;
                break;
            case 4:
                setPlayerMotion(0, 37);
                if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                else common.skillSlotData[nSlotIdx].nTic = 0;

                if (common.userData.totalUseSkill >= 100) gameState.calAchievement(15);
                bUseSkill = true;
                break;
            case 5:
                heroBombingDrawData.bWork = true;
                if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                else common.skillSlotData[nSlotIdx].nTic = 0;
                setPlayerMotion(0, 6);
                heroBombingDrawData.ticker3.nTic = (int) (common.player[0].nRealX - 200 * nScale);
                heroBombingDrawData.ticker3.nDelay = (int) common.player[0].nRealY;
                grp.resetTicker(heroBombingDrawData.ticker);
                heroBombingDrawData.scene = 18;

                sound.playSoundWithKey("SFX_16");
                sound.playEffectSound(R.raw.mp3_sfx_16, false);

                if (common.userData.totalUseSkill >= 100) gameState.calAchievement(15);
                bUseSkill = true;
                break;
            case 6:
                if (!bShowHeroMachine) {
                    if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                    else common.skillSlotData[nSlotIdx].nTic = 0;
                    setPlayerMotion(0, 6);
                    bShowHeroMachine = true;
                    heroMachine.nRealY = common.player[0].nRealY;
                    grp.resetTicker(heroMachine.ticker);
                    nHeroMachineScene = 15;
                    heroMachine.nScreenX = common.player[0].nRealX - 500 * nUnitScale;
                    heroMachine.nRealX = common.player[0].nRealX;
                    nHeroMachineScene2 = 0;
                    nHeroMachineTic = 0;
                    sound.playSoundWithKey("SFX_14");
                    sound.playEffectSound(R.raw.mp3_sfx_14, false);

                    if (common.userData.totalUseSkill >= 100) gameState.calAchievement(15);
                    bUseSkill = true;
                }
                break;
            case 7:
                setPlayerMotion(0, 35);
                if (common.bInfinity) common.infinitySlotData[nSlotIdx].nCoolTime = 0;
                else common.skillSlotData[nSlotIdx].nTic = 0;

                if (common.userData.totalUseSkill >= 100) gameState.calAchievement(15);
                bUseSkill = true;
                break;

            case 15:
                addHP(0, gameState.getHeroNormalAtt0(15, common.infinityData.skillLevel[15], -1));
                addInfinityGauge(1, gameState.getHeroNormalAtt0(15, common.infinityData.skillLevel[15], -1));
                addEffect(21, common.player[0].nRealX, common.player[0].nRealY + (nHeroType == 0 ? nUnitScale * 50 : 0));
                break;
            case 16:
                setPlayerMotion(0, 41);
                break;
            case 17:
                setPlayerMotion(0, 42);
                break;
            case 18:
                setPlayerMotion(0, 43);
                gameState.calAchievement(22);
                bHeroMujuk = true;
                nHeroMujukTic = 300;
                break;
        }
    }

    public void touchMoveEvent(float nX, float nY, int nAction) {

    }

    public void sortObj() {


        int nStart;

        nTotalPlayer = 0;


        if (nHeroType == 1) {
            playerYOrder[nTotalPlayer][0] = 0;
            playerYOrder[nTotalPlayer][1] = (int) common.player[0].nRealY;
            playerYOrder[nTotalPlayer][2] = 0;
            nTotalPlayer++;
        }

        nStart = (common.nBossType == -1 ? 3 : 2);
        for (int i = nStart; i < CommonHeader.MAX_PLAYER; i++) {
            if (common.player[i].nType != -1) {
                playerYOrder[nTotalPlayer][0] = i;
                playerYOrder[nTotalPlayer][1] = (int) common.player[i].nRealY;
                playerYOrder[nTotalPlayer][2] = 0;
                nTotalPlayer++;
            }
        }

        nCoinPoolNum = 0;
        for (int i = 0; i < CommonHeader.MAX_COINPOOL; i++) {
            if (coinPool[i].nType != -1) {
                playerYOrder[nTotalPlayer][0] = i;
                playerYOrder[nTotalPlayer][1] = (int) coinPool[i].nRealY;
                playerYOrder[nTotalPlayer][2] = 1;
                nCoinPoolNum++;
                nTotalPlayer++;
            }
        }

        if (nHeroType == 0) {
            playerYOrder[nTotalPlayer][0] = 0;
            playerYOrder[nTotalPlayer][1] = (int) common.player[0].nRealY;
            playerYOrder[nTotalPlayer][2] = 0;
            nTotalPlayer++;
        }

        for (int i = 0; i < nTotalPlayer - 1; i++) {
            for (int m = 0; m < nTotalPlayer - i - 1; m++) {
                if (playerYOrder[m][1] > playerYOrder[m + 1][1]) {
                    for (int k = 0; k < 3; k++) {
                        int n = playerYOrder[m][k];
                        playerYOrder[m][k] = playerYOrder[m + 1][k];
                        playerYOrder[m + 1][k] = n;
                    }
                }
            }
        }
    }

	/*
	 * Handlers
	 */

	/*
	 * Effect data
	 */

	// All data

	/*
	 * Battle UI data
	 */

	/*
	 * Mouse and keyboard data
	 */

	/*
	 * Motion data
	 */

	/*
	 * Hero data
	 */

	/*
	 * Etc
	 */

	public void touchPressEvent(float x, float y, int touchId) {
		switch (common.nGameSubState) {
		case SCENE_PLAY_GAME:
			float	nLeft, nTop;
			if (common.bInfinity == false) {
				// 유니트 슬로터를 클릭한 경우의 처리(유닛이 클릭되었을때 유닛설렉터가 작용한다.)
				for (int i = 0; i < CommonHeader.MAX_SLOT_NUM; i ++) {
					if (common.slotData[i].nType != -1) {
						nLeft = ((grp.lcdW / 2) - (330 * nScale)) + i * 90 * nScale - 45 * nScale;
						nTop = nGameUIFooterY - 45 * nScale;
						if (((common.slotData[i].nCoolTime == common.slotData[i].nMaxCoolTime) || common.bCheat)
								&& (LibMath.isCollision(x, y, nLeft, nTop, 90 * nScale, 90 * nScale))) {
							int nResource = gameState.getResource(common.slotData[i].nType, common.userData.getUnitLevel(common.slotData[i].nType));
							boolean bOK = true;
							if (nNowOilTank < nResource) {
								bOK = false;
								if (common.bCheat == true) {
									bOK = true;
								}
							}
							if (common.slotData[i].nType == 6 && bHeroUnitWork[0] == true) bOK = false;
							if (common.slotData[i].nType == 9 && bHeroUnitWork[1] == true) bOK = false;
							if (bOK == true) {
								bUseUnit = true;
								common.slotData[i].nCoolTime = 0;
								addPlayer(common.slotData[i].nType, true);
								addEnergyBar(2, -nResource);
								nNowOilTank -= nResource;
								if (nNowOilTank < 0) nNowOilTank = 0;
								if (common.slotData[i].nType == 6) bHeroUnitWork[0] = true;
								else if (common.slotData[i].nType == 9) bHeroUnitWork[1] = true;
							}
							return;
						}
					}
				}
			}
			if (bShowHeroMachine == true && nHeroType == 0 && nHeroMachineScene == 2 && bShowRideMessage == true) {
				float nLeft2 = heroMachine.nRealX + grp.getAreaX(ANI_PLAYER[12], 18, 0, 0);
				float nTop2 = heroMachine.nRealY + grp.getAreaY(ANI_PLAYER[12], 18, 0, 0);
				float nWidth = grp.getAreaW(ANI_PLAYER[12], 18, 0, 0);
				float nHeight = grp.getAreaH(ANI_PLAYER[12], 18, 0, 0);
				nLeft2 = nLeft2 - nMapMaxW + nGameScreenW + nMapScreenPosX;
				if (LibMath.isCollision(x, y, nLeft2, nTop2, nWidth, nHeight)) {
					//마계 쥐새끼(어랍이) 타기 효과
					setPlayerMotion(0, 13);
					common.player[0].nRealX = heroMachine.nRealX;
					sound.playSoundWithKey("SFX_24");
					sound.playEffectSound(R.raw.mp3_sfx_24, false);
					skillProtectShell = new LibGraphics.SUBDRAWDATA();
					//마계 쥐새끼(어랍이) 타기 효과 끝
					if(common.bInfinity == true)grp.setMovingPopup(gameUIFooterPopup, nGameUIFooterX, -nGameUIFooterX, 4 * nScale, 2, 1, 0);
					break;
				}
			}
			
			if (LibMath.isCollision(x, y, 0, 0, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
				if (touchId == 0) {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				} else {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				}
			} else if (LibMath.isCollision(x, y, grp.lcdW / 2, 0, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
				if (touchId == 0) {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 2;
							common.player[0].nDir = 2;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				} else {
					if (common.player[0].nMotion <= 12) {
						if (!((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 2;
							common.player[0].nDir = 2;
							if (common.player[0].nMotion != 1)
								setPlayerMotion(0, 1);
						}
					}
				}
			}
			break;
		case SCENE_GAMEOVER:
			if (common.player[0].nScene >= 7) {
				gameState.showLoading();
				gameState.saveBaseData();
				if (common.bInfinity){
					gameState.setGameState(null, GameCanvas.GAME_INFINITY_MENU);
					gameState.removeInfinityMode();
					for (int i = 0; i < CommonHeader.MAX_ITEM_SLOT_NUM; i ++) {
						if (common.itemSlotData[i].nCount == 0) common.itemSlotData[i].nType = -1;	
					}
				}else{
					gameState.setGameState(null, GameCanvas.GAME_MENU);
					gameState.setGameScene(null, 999);
				}
			}
			break;
		}
	}
	public void touchReleaseEvent(float x, float y, int touchId) {
		float	nLeft, nTop;
		switch (common.nGameSubState) {
		case SCENE_PLAY_GAME:
			if (touchId == 0) {
				if (common.touchID[1] == 0) {
					nHeroMoveButtonType = -1;
					if (LibMath.isCollision(x, y, 0, 0, grp.lcdW, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))
								&& common.player[0].nMotion != 2) {
							setPlayerMotion(0, 5);
						}
					} else {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))
								&& common.player[0].nMotion != 2) {
							setPlayerMotion(0, 5);
						}
					}
				} else {
					nLeft = 0;
					nTop = 0;
					if (LibMath.isCollision(common.touchPoint[1].x, common.touchPoint[1].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1) {
								setPlayerMotion(0, 1);
							}
						}
					} else {
						nLeft = grp.lcdW / 2;
						nTop = 0;
						if (LibMath.isCollision(common.touchPoint[1].x, common.touchPoint[1].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
							if (common.player[0].nMotion < 6
									&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
								nHeroMoveButtonType = 2;
								common.player[0].nDir = 2;
								if (common.player[0].nMotion != 1) {
									setPlayerMotion(0, 1);
								}
							}
						}
					}
				}
			} else {
				if (common.touchID[0] == 0) {
					nLeft = 0;
					nTop = 0;
					if (LibMath.isCollision(common.touchPoint[0].x, common.touchPoint[0].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6) {
							nHeroMoveButtonType = -1;
							if (common.player[0].nMotion != 2) {
								setPlayerMotion(0, 5);
							}
						}
					}
				} else {
					nLeft = 0;
					nTop = 0;
					if (LibMath.isCollision(common.touchPoint[0].x, common.touchPoint[0].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
						if (common.player[0].nMotion < 6
								&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
							nHeroMoveButtonType = 0;
							common.player[0].nDir = 0;
							if (common.player[0].nMotion != 1) {
								setPlayerMotion(0, 1);
							}
						}
					} else {
						nLeft = grp.lcdW / 2;
						nTop = 0;
						if (LibMath.isCollision(common.touchPoint[0].x, common.touchPoint[0].y, nLeft, nTop, grp.lcdW / 2, grp.lcdH - (grp.lcdH - nGameUIFooterY) - 45 * nScale)) {
							if (common.player[0].nMotion < 6
									&& !((nHeroType == 0) && (nHeroMachineScene == 14))) {
								nHeroMoveButtonType = 2;
								common.player[0].nDir = 2;
								if (common.player[0].nMotion != 1) {
									setPlayerMotion(0, 1);
								}
							}
						}
					}
				}
			}
			break;
		}
	}
}
