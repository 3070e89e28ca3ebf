package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

public class Battle 
{    
/* 구조체 */        	
	public class DAMAGEMESSAGE //데미지 표시 주체
	{					
		int nNum;
		int nType;
		float x, y;
		LibGraphics.ANITICKER tic = new LibGraphics.ANITICKER();
		ParticleEmitter.Particle particle;
		boolean bShow;
		int  nTic;
		int nScene;
		
		public DAMAGEMESSAGE()
		{			
			particle = new ParticleEmitter.Particle();	
		}
	}
	
	
	public class COINDATA
	{
		float y;
		float nRealX, nRealY;
		
		int nTic;
		int nScene;
		
		int nCoinAddNum;
		byte nType;
		
		LibGraphics.ANITICKER ticker;
	}
	
	
	public class SPINSLOT //슬롯 
	{		
		byte type[];
		float[] y;
		LibGraphics.ANITICKER tic;
		float nMoveLen;
		boolean bMove, bStop, bWork;
		
		public SPINSLOT()
		{			
			type = new byte[7];
			y = new float[7];
		}
	}	
	
	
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
	int[][] playerYOrder;
		
	//유닛 변수 관련
	float nUnitScale, nMoveAdd, nScale, nMapScale, nFScale, nInfinityGameUIScale;
	
	//ANI 정보
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER; LibGraphics.ANIMATIONINFO ANI_SKILL,  ANI_BG, ANI_LEVELUP, ANI_BATTLE_TEMP, ANI_HIT_EFFECT;			
	
	//메인 UI 티커
	LibGraphics.ANITICKER[] tickerUI; 	
		
	//이펙트 풀
	LibGraphics.EFFECTDATA[] effectPool, showPartsPool;	COINDATA coinPool[];
		
	//데미지 메세지 
	DAMAGEMESSAGE[] damageMessage; int nDamageMessageNum; //데미지 메세지 
	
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
	LibGraphics.SUBDRAWDATA heroBombingDrawData;
	boolean bGenBoss, bUseUnit;
	int nHeroMujukTic;	
	
	//이펙트 파티클 풀
	ParticleEmitter[] peEffect; 
	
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

	
	int[] nHeroTempSkillCoolTime; byte[] nHeroTempSkillSlotIdx;
	
	/* LibParticleEmitter */
	ParticleEmitter bgParticle, bgParticle2, itemParticle, skillProtectShellParticle;
	
	//Data

 	CommonHeader.ITEMUSE[] itemUse;
	
	CommonHeader.DRAWSCENEINFO chageHeroPicture, startMsgInfo, pauseMsgInfo;
	
	LibGraphics.MOVINGPOPUP gameUIHeaderPopup, gameUIFooterPopup, gameUIItemPopup;
	
	LibGraphics.MOVINGPOPUP levelupHeaderPopup, levelupFooterPopup;
	
	LibGraphics.MOVINGPOPUP screenEffect, screenEffect2;
	
	int nEffectPoolNum, nShowPartsPoolNum, nDamageBaseTic, nCoinPoolNum; byte nGetItemIdx;
	
	float nHPX, nHPY, nGameUIHeaderX, nGameUIHeaderY, nGameUIFooterX, nGameUIFooterY; int nHeroMoveButtonType;
	
	int nHPPercent, nOilPump, nMaxOilTank, nNowOilTank, nNowStage, nMiniMapW, nMiniMapH, nMiniMapX, nMiniMapY, nBounsGold, nAddGold, nAddGem, nHPW, nHPH;
	
	byte nHeroMachineScene, nHeroMachineScene2; int nHeroMachineTic;
	
	int nSkillTic; CommonHeader.PLAYERINFO heroMachine;
	
	long lastTime;

	boolean bRetryStage, bBaseDamage;	
		
 
	LibGraphics.BOUNCE BOUNCE_GAMEUI, BOUNCE_ETC0, BOUNCE_ETC1; 
	
	LibGraphics.MOVINGPOPUP gameResultPopup;
	
	boolean bSpeedUpSkill;	
		
	LibGraphics.MOVINGPOPUP []tempPopup;
			
	float nGameUIMovingTic;	

	float nGameUIW;
	
	LibGraphics.ANITICKER[] bossTicker, heroDamageTicker, headerUITicker; 
	
	SPINSLOT[] spinSlot;
	
	ParticleEmitter bossParticle;

	LibGraphics.Vector2f[] heroDamageAniPos;
	
	LibGraphics.Vector2f tempBossPos;
	
	boolean bBossSpeicalAttack[], bBaseCounterAttack[], bHeroUnitWork[], bEnemyHeroUnitWork[];
	
	boolean bDamageBase, bBossHold;
	
	float nEnergyBarX, nEnergyBarY, nGameScreenW, nGameScreenH;
	
	float[] nAddDifficult;
	
	boolean bHeroDamage2;
	
	LibGraphics.SUBDRAWDATA skillProtectShell;
	
	boolean bGenWarMachine;
	
	LibGraphics.SUBDRAWDATA boss7Effect;
	
	CommonHeader.ONEPARTSITEMINFO[] dropPowerPartsInfo;
	
	short []skillAZMTargetIdx;
	
	PARTICLEDATA PED_COIN_MOVE, PED_MISSILE, bossParticleData, itemParticleData, bgParticleData, bgParticleData2, dmgParticleData, skillProtectShellParticleData;
	
	LibGraphics.ANITICKER skillTicker, bgTicker;
	
	LibGraphics.SUBDRAWDATA levelup;
	
	byte[] levelupCardType;
	
}
