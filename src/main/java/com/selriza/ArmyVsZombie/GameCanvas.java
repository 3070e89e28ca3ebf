package com.selriza.ArmyVsZombie;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the game: holds the shared state and draws the game screens.
 */
public class GameCanvas implements GLSurfaceView.Renderer {

	// for touch system
	private static final int INVALID_POINTER_ID = -1;

	// engine and common
	public SurfaceHolder mSurfaceHolder;
	public Context mContext;
	ArmyVsZombieView view;
	public LibGraphics grp;
	public LibFile file;
	public LibMedia sound;
	public Common common;
	public GameState gameState;

	public Battle battle;

	// etc
	boolean bNewGame = false;
	boolean bShowLoading;
	boolean isLoop;
	LibGraphics.ANITICKER TICKER_LOADING;
	private int mActivePointerId = INVALID_POINTER_ID;

	int nGameScore, nGameGrade;

	LibGraphics.BOUNCE BOUNCE_POPUP = new LibGraphics.BOUNCE();
	LibGraphics.SUBDRAWDATA popupData = new LibGraphics.SUBDRAWDATA();
	LibGraphics.SUBDRAWDATA tempSubDrawData = new LibGraphics.SUBDRAWDATA();
	LibGraphics.MOVINGPOPUP movingPopup = new LibGraphics.MOVINGPOPUP();

	// sub menu frames
	LibGraphics.MOVINGPOPUP subMenuHeader = new LibGraphics.MOVINGPOPUP();
	LibGraphics.MOVINGPOPUP subMenuFooter = new LibGraphics.MOVINGPOPUP();
	LibGraphics.MOVINGPOPUP subMenuLeft = new LibGraphics.MOVINGPOPUP();
	LibGraphics.MOVINGPOPUP subMenuRight = new LibGraphics.MOVINGPOPUP();

	// coin shop
	int nCoinShopScene;
	int nPurchasesType;
	LibGraphics.ANITICKER shopTiker;
	LibGraphics.ANITICKER[] coinShopTicker = new LibGraphics.ANITICKER[5];
	LibGraphics.BOUNCE BOUNCE_COINSHOP = new LibGraphics.BOUNCE();
	LibGraphics.MOVINGPOPUP movingCoinShop = new LibGraphics.MOVINGPOPUP();

	int nBackGameState;
	int[][] nDir = new int[4][2];

	// popup image
	LibGraphics.ANIMATIONINFO ANI_TEMP;
	LibGraphics.ANIMATIONINFO ANI_MENUUI;
	LibGraphics.ANIMATIONINFO ANI_TITLEUI;

	boolean bMoveMap;
	boolean bMoveMap2;

	PointF mapPos = new PointF(), mapTempPos = new PointF(),
			mapTempPosForScale = new PointF();
	float nMapScale, nMapStartScale;

	private int touchIdx;

	int nTwoTouchLen0, nTwoTouchLen1;
	PointF touch0, touch1;

	float nInfiMenuPos;
	boolean bShowRank, bAppStore, bGameCenter;
	int nRankType;

	long nTouchStartTime;

	PARTICLEDATA PED_MENU;
	ParticleEmitter pe;
	PARTICLEDATA menuPED;
	PARTICLEDATA menuUpgradePED;
	ParticleEmitter menuPE;
	ParticleEmitter menuUpgradePE;

	int nMenuUpgradeAniType;

	int nMenu;
	int nMenuPos;
	int nSubMenu, nSubMenu2;
	int nSelectedIdx;

	CommonHeader.PARTITEMSLOTINFO tempPowerParts;
	int nTempNum;

	int nMiniMapMenu;
	int nTempNum2;
	int nTempMiniMap;

	int nSubSelectedIdx;

	public GameCanvas(SurfaceHolder surfaceHolder, Context context,
			ArmyVsZombieView view) {

		LibCommon.println("INIT GameCanvas !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		mSurfaceHolder = surfaceHolder;
		mContext = context;
		this.view = view;

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		file = new LibFile(mContext);
		grp = new LibGraphics(mContext, file, display.getHeight(),
				display.getWidth(), 100, 50);
		grp.tqLayout = 1;

		sound = new LibMedia(mContext);

		common = new Common();
		gameState = new GameState(grp, file, sound, common, view);
		battle = new Battle(grp, file, sound, common, gameState);

		sound.loadEffectSound(R.raw.mp3_sfx_button);
	}

	public void doTouchEvent(MotionEvent event) {

	}
	
	public boolean drawCoinShop(GL10 gl) {

		grp.resetButton();

		switch (nCoinShopScene) {
		case 0:

			float movingX = grp.movingPopupProc2(movingCoinShop);

			if (common.bInfinity) {

				grp.drawAniOneFrame(gl, ANI_MENUUI, movingX, grp.lcdH >> 1,
						21, 0);
				grp.drawButton(gl, ANI_MENUUI, 22, 0, 1, movingX, grp.lcdH >> 1,
						0, false);
				for (int i = 0; i < 5; i++) {
					grp.drawButton(gl, ANI_MENUUI, 23, i * 2, i * 2 + 1, movingX
							+ (i * 190 - 380) * common.nMenuScale, grp.lcdH >> 1, 0,
							false);
				}
				grp.drawAni(gl, ANI_MENUUI, movingX, grp.lcdH >> 1, 24,
						coinShopTicker[0]);
			} else {
				grp.drawAniOneFrame(gl, ANI_MENUUI, movingX, grp.lcdH >> 1,
						26, 0);
				grp.drawButton(gl, ANI_MENUUI, 27, 0, 1, movingX, grp.lcdH >> 1,
						0, false);
				for (int i = 0; i < 5; i++) {
					grp.drawButton(gl, ANI_MENUUI, 28, i * 2, i * 2 + 1, movingX
							+ (i * 190 - 380) * common.nMenuScale, grp.lcdH >> 1, 0,
							false);
				}
				grp.drawAni(gl, ANI_MENUUI, movingX, grp.lcdH >> 1, 29,
						coinShopTicker[0]);
			}

			if (grp.bTouchMenuWork) {
				switch (grp.nTouchMenuIdx) {
				case 0:
					grp.setMovingPopup(movingCoinShop, (grp.lcdW >> 1),
							-grp.lcdW, 10.0F * common.nMenuScale, 3.0F, 1.0F,
							0);

					break;
				case 1:
					gameState.nPurchasesType = 0;
					view.armyVsZombieActivity
							.askPurchase(gameState.nPurchasesType);

					break;
				case 2:
					gameState.nPurchasesType = 1;
					view.armyVsZombieActivity
							.askPurchase(gameState.nPurchasesType);

					break;
				case 3:
					gameState.nPurchasesType = 2;
					view.armyVsZombieActivity
							.askPurchase(gameState.nPurchasesType);

					break;
				case 4:
					gameState.nPurchasesType = 3;
					view.armyVsZombieActivity
							.askPurchase(gameState.nPurchasesType);

					break;
				case 5:
					gameState.nPurchasesType = 4;
					view.armyVsZombieActivity
							.askPurchase(gameState.nPurchasesType);

					break;

				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();

			break;
		default:
			break;
		}

		return movingCoinShop.bEnd;

	}
	
	public void drawGameCheck(GL10 gl) {

		switch (common.nScene) {
		case 0:

			gameState.resetInfinityData();
			gameState.resetBaseData();
			int nIsSaved = gameState.loadBaseData();

			if (nIsSaved == 0) {
				gameState.resetInfinityData();
				gameState.resetBaseData();
			} else if (nIsSaved == 2) {
				gameState.resetInfinityData();
				gameState.resetBaseData();
			}

			// generate normal power parts
			if (common.userData.bGenItem == false) {
				double nNowTime = System.currentTimeMillis();
				common.userData.bGenItem = true;
				common.userData.nGenItemTime = (int) (nNowTime / 3600);

				common.userData.nGenItemStayTime = (12 + LibMath.rnd(2) * 12) * 60;

				int nPartsType1 = LibMath.rnd(100);
				int nPartsType2 = LibMath.rnd(100);

				nPartsType1 = ((nPartsType1 + 5) * 35) % 33;
				nPartsType2 = ((nPartsType2 + 8) * 35) % 33;

				if (nPartsType1 == nPartsType2) {
					common.userData.nGenItemType[0] = LibMath.rnd(34);
					common.userData.nGenItemType[1] = -1;
				} else if (common.powerPartsInfo[nPartsType1].GRADE < common.powerPartsInfo[nPartsType2].GRADE) {
					common.userData.nGenItemType[0] = nPartsType2;
					common.userData.nGenItemType[1] = nPartsType1;
				} else {
					common.userData.nGenItemType[0] = nPartsType1;
					common.userData.nGenItemType[1] = nPartsType2;
				}

				gameState.saveBaseData();

			}

			if (common.userData.bGenItem) {
				double nNowTime = System.currentTimeMillis() / 60L;
				nNowTime = nNowTime - common.userData.nGenItemTime * 60;
				if (nNowTime > common.userData.nGenItemStayTime) {
					common.userData.bShowGenItem = false;

					// 1day
					if (nNowTime > common.userData.nGenItemStayTime + 1440) {
						common.userData.bGenItem = false;
						gameState.saveBaseData();
					}
				} else {
					common.userData.bShowGenItem = true;
				}
			}

			if (common.userData.bShowGenItem == true) {
				tempPowerParts.partsItemInfo.partsItemInfoIdx[0] = (byte) common.userData.nGenItemType[0];
				tempPowerParts.partsItemInfo.partsItemInfoIdx[1] = (byte) common.userData.nGenItemType[1];

				tempPowerParts.partsItemInfo.partsItemInfoIdx[0] = (byte) common.userData.nGenItemType[0];
				tempPowerParts.partsItemInfo.partsItemInfoIdx[1] = (byte) common.userData.nGenItemType[1];
				tempPowerParts.partsItemInfo.PART = (byte) common.powerPartsInfo[tempPowerParts.partsItemInfo.partsItemInfoIdx[0]].PART;
				tempPowerParts.partsItemInfo.LEVEL = 0;
				tempPowerParts.partsItemInfo.GRADE = 1;
				tempPowerParts.partsItemInfo.NAME_STRING_IDX = common.powerPartsInfo[tempPowerParts.partsItemInfo.partsItemInfoIdx[0]].NAME_STRING_IDX;
			}

			gameState.showLoading();

			// check power parts
			if (common.skillSlotData[0].nType == 6
					|| common.skillSlotData[0].nType == 7) {
				common.skillSlotData[0].nType = -1;
			}

			if (common.skillSlotData[1].nType == 6
					|| common.skillSlotData[1].nType == 7) {
				common.skillSlotData[1].nType = -1;
			}


			if (nIsSaved <= 1) {

				gameState.setGameState(null, 1);
				common.userData.stageStatus[0] = 2;

			} else {

				int nInitNextState = 1;

				gameState.setGameState(null, nInitNextState);

				common.userData.stageStatus[0] = 2;
				gameState.setGameScene(gl, 999);
			}
			
			grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);
			break;
		default:
			break;
		}
	}

	public void drawGameInfinityMain(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		battle.paint(gl);

	}
	
	public void drawGameInfinityMenu(GL10 gl) {

		new ProgressBar(mContext);

	}

}
