/*
 * Holds the game's shared state in one object: scene and game-state numbers, touch tracking,
 * animation assets, stage and unit progress, and the data records for units, heroes, slots, items,
 * skills, players and parts. All fields are package-private and have no accessors, so other
 * classes read and write them directly. The constructor fills each object array whose elements it
 * allocates with fresh instances, so those arrays hold no null entries once it returns.
 */
package com.selriza.ArmyVsZombie;

import android.graphics.PointF;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.selriza.ArmyVsZombie.CommonHeader.DRAWSCENEINFO;
import com.selriza.ArmyVsZombie.CommonHeader.HERODATA;
import com.selriza.ArmyVsZombie.CommonHeader.INFINITYDATA;
import com.selriza.ArmyVsZombie.CommonHeader.INFINITYUSERDATA;
import com.selriza.ArmyVsZombie.CommonHeader.ITEMDATA;
import com.selriza.ArmyVsZombie.CommonHeader.PLAYERINFO;
import com.selriza.ArmyVsZombie.CommonHeader.SKILLDATA;
import com.selriza.ArmyVsZombie.CommonHeader.SLOTDATA;
import com.selriza.ArmyVsZombie.CommonHeader.STAGEAIDATA;
import com.selriza.ArmyVsZombie.CommonHeader.STAGEPOSDATA;
import com.selriza.ArmyVsZombie.CommonHeader.UNITDATA;
import com.selriza.ArmyVsZombie.CommonHeader.USERDATA;
import com.selriza.ArmyVsZombie.CommonHeader.USESKILLDATA;
import com.selriza.ArmyVsZombie.CommonHeader.WAVEDATA;

public class Common {
	boolean bTouchMove;
	/**
	 * Both points are allocated here, so they can be written into without a null check.
	 */
	PointF firstTouch = new PointF(), lastTouch = new PointF();
	float nMapScale;
	float nMenuScale;

	float nGameUIY;
	int nPreScene;
	int nPreSubScene;
	int nStage;
	short nStageDifficult;
	// STAGE SELECT미리보기용 스테이지
	int nStageSelectMenuIdx;

	int nScene;
	int nSubScene;
	int nGameState;
	int nGameSubState;
	int nGameType;
	int nTempGameState;
	int nBossType;
	int nSelectedMenu;
	int nTutorialScene;

	boolean bCrazyMode;

	int nTic;
	int nTic2;
	boolean bGamePause;
	boolean bDebug;

	
	// 치트 사용 여부 체크
	boolean bCheat;
	
	// 무한 스킬
	boolean bInfinity;

	boolean bMiniPack;
	
	long  nPlayTime;
	
	///////////////////////////////////////////////////////////////////////////
	// 에셋 구조체
	LibGraphics.ANIMATIONINFO ANI_COMMON;
	/**
	 * The five animation infos start out null; the constructor does not create them.
	 */
	LibGraphics.ANIMATIONINFO ANI_GAMEUI;
	LibGraphics.ANIMATIONINFO ANI_BATTLE_TEMP;
	LibGraphics.ANIMATIONINFO ANI_LOADING;
	LibGraphics.ANIMATIONINFO ANI_BLOCK;
	///////////////////////////////////////////////////////////////////////////

	boolean bWin;

	/**
	 * 84 rows of two ints each, all starting at 0.
	 */
	int[][] nStageScore = new int[84][2];
	
	// 업적을 달성했는가?
	boolean[] bAchievementDataComplete = new boolean[30];

	// 유닛을 해금했는가?
	boolean[] bUnitOpen = new boolean[15];

	// 각각 아이템을 들었는가
	int[] nItemCount = new int[6];

	// 에너지 bar 관련
	int nDestEnergy[] = new int[5];
	/**
	 * The five energy arrays (target, add flag, current value, bar tic) share the same length of
	 * 5, so one index addresses the same bar in all of them.
	 */
	boolean bAddEnergy[] = new boolean[5];
	int nNowEnergy[] = new int[5];
	int nEnergyBarTic[] = new int[5];
	
	// 스킬 분노 게이지
	int nHPPercent;

	int multiTouchCount;
	int multiTouchState;

	/**
	 * The five string-data fields start null; the constructor does not create them.
	 */
	LibCommon.STRINGDATA strDataCommon;
	LibCommon.STRINGDATA strDataInfinity;
	LibCommon.STRINGDATA strDataGameState;
	LibCommon.STRINGDATA strDataTutorial;
	LibCommon.STRINGDATA strDataMainMenu;
	
	// 승패 결과 창을 보여주고 있는 상황인가?
	boolean bResultShowOpenMessage;
	
	/**
	 * Created at declaration, so it exists before the constructor runs.
	 */
	LibGraphics.POPUPDATA popup = new LibGraphics.POPUPDATA();
	
	int nUseSkillCount;
	
	
	UNITDATA[] unitData = new UNITDATA[CommonHeader.MAX_UNITDATA];
	HERODATA[] heroData = new HERODATA[CommonHeader.MAX_HERODATA]; 	
	SLOTDATA[] slotData = new SLOTDATA[CommonHeader.MAX_SLOT_NUM];
	SLOTDATA[] infinitySlotData = new SLOTDATA[CommonHeader.MAX_INFINITY_MODE_SLOT_NUM];
	SLOTDATA[] itemSlotData = new SLOTDATA[CommonHeader.MAX_ITEM_SLOT_NUM];
	/**
	 * The length 2 is repeated as a literal bound in the constructor's fill loop.
	 */
	SLOTDATA[] skillSlotData = new SLOTDATA[2];
	ITEMDATA[] itemData	 = new ITEMDATA[CommonHeader.MAX_ITEMDATA];
	STAGEPOSDATA[] stagePosData = new STAGEPOSDATA[CommonHeader.MAX_STAGEPOSDATA];
	/**
	 * Two rows of 8 bytes, all zero at first; primitive arrays need no per-element allocation.
	 */
	byte[][] infinitySlotType = new byte[2][8];
	STAGEAIDATA stageData =  new STAGEAIDATA();
	WAVEDATA waveData = new WAVEDATA();
	/**
	 * Filled by a constructor loop with the literal bound 5, which must match this length.
	 */
	SKILLDATA[] skillData =  new SKILLDATA[5];
	
	int nMaxCoolTime[] = new int[8];
	/**
	 * Holds 10 entries against 8 in the max cool time array, so indexes 8 and 9 exist only here.
	 */
	int nCoolTime[]	 = new int[10];

	/**
	 * Filled by a constructor loop with the literal bound 4.
	 */
	USESKILLDATA[] useSkillData =  new USESKILLDATA[4];
	USERDATA 	userData = new USERDATA();
	INFINITYUSERDATA 	infinityUserData = new INFINITYUSERDATA();
	/**
	 * 17 rows of 2 bytes, zero at first.
	 */
	byte[][] infintySkillType = new byte[17][2];
	
	// 부채꼴 애니메이션용 데이타
	LibGraphics.ANITICKER[] menuTicker = new LibGraphics.ANITICKER[20];
	LibGraphics.BOUNCE BOUNCE_MENUPOPUP = new LibGraphics.BOUNCE();
	
	DRAWSCENEINFO showClearStageInMap = new DRAWSCENEINFO();
	int nOpenUnit[] = new int[2];
	
	LibGraphics.SUBDRAWDATA tutorialDrawData = new LibGraphics.SUBDRAWDATA();  
	
	PLAYERINFO[] player = new PLAYERINFO[CommonHeader.MAX_PLAYER];
	INFINITYDATA infinityData = new INFINITYDATA();
	/**
	 * Filled by a constructor loop with the literal bound 5.
	 */
	LibGraphics.GAUGEDATA[] infinityGauge = new LibGraphics.GAUGEDATA[5]; 
	
	// 부품 아이템의 슬롯
	CommonHeader.PARTITEMSLOTINFO[] partsItemSlot = new CommonHeader.PARTITEMSLOTINFO[CommonHeader.MAX_PARTSITEMLSLOT];
	
	// 내가 가진 파워파트의 정보들 
	CommonHeader.POWERPARTS powerPartsInfo[] = new CommonHeader.POWERPARTS[CommonHeader.MAX_POWERPARTS];

	// 해금된 파워파츠
	short[] shopPartsList = new short[200];
	int nTotalPartsItem;
	
	// 파츠의 id에 따라서 캐릭터가 갖는 효과들
	int[][] powerPartsAddStats = new int[30][2];
	
	/**
	 * Both entries are created at the end of the constructor; touchID's two ints start at 0.
	 */
	PointF[] touchPoint = new PointF[2];
	int[] touchID = new int[2];
	
	/**
	 * Declared with no array, and the constructor never assigns it, so it stays null until
	 * something else sets it.
	 */
	CommonHeader.ACHIEVEMENTDATA[] achievementData;
	
	public Common() {
		
		// Each loop's bound is the same constant or literal used in that array's declaration. If
		// one changes without the other, the loop either throws ArrayIndexOutOfBoundsException or
		// leaves null elements.
		for(int i = 0; i <  CommonHeader.MAX_UNITDATA; i++)
			unitData[i] =  new UNITDATA();
		
		for(int i = 0; i <  CommonHeader.MAX_HERODATA; i++)
			heroData[i] =  new HERODATA();
		
		for(int i = 0; i <  CommonHeader.MAX_SLOT_NUM; i++)
			slotData[i] =  new SLOTDATA();
		
		for(int i = 0; i <  CommonHeader.MAX_INFINITY_MODE_SLOT_NUM; i++)
			infinitySlotData[i] =  new SLOTDATA();
		
		for(int i = 0; i <  CommonHeader.MAX_ITEM_SLOT_NUM; i++)
			itemSlotData[i] =  new SLOTDATA();
		
		for(int i = 0; i <  2; i++)
			skillSlotData[i] =  new SLOTDATA();
		
		for(int i = 0; i <  CommonHeader.MAX_ITEMDATA; i++)
			itemData[i] =  new ITEMDATA();
		
		for(int i = 0; i <  CommonHeader.MAX_STAGEPOSDATA; i++)
			stagePosData[i] =  new STAGEPOSDATA();
		
		for(int i = 0; i <  5; i++)
			skillData[i] =  new SKILLDATA();
		
		for(int i = 0; i <  4; i++)
			useSkillData[i] =  new USESKILLDATA();
	
		for(int i = 0; i < 20; i++) {
			menuTicker[i] = new LibGraphics.ANITICKER();
		}

		for(int i = 0; i <  CommonHeader.MAX_PLAYER; i++)
			player[i] =  new PLAYERINFO();
		
		for(int i = 0; i <  5; i++)
			infinityGauge[i] =  new LibGraphics.GAUGEDATA();
		
		for(int i = 0; i <  CommonHeader.MAX_PARTSITEMLSLOT; i++)
			partsItemSlot[i] = new CommonHeader.PARTITEMSLOTINFO();

		for(int i = 0; i <  CommonHeader.MAX_POWERPARTS; i++)
			powerPartsInfo[i] = new CommonHeader.POWERPARTS();

		
		
		// Explicit allocation is needed because new PointF[2] only creates two null references.
		touchPoint[0] = new PointF();
		touchPoint[1] = new PointF();

	}

}
