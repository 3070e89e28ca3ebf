/*
 * Renders the game's screens on an OpenGL ES surface and turns taps into menu actions. The GL
 * render thread calls onDrawFrame, which clears the buffers, runs paint and flushes; paint
 * increments common.nTic and dispatches on common.nGameState to the startup check, title,
 * world-map menu, infinity submenus, loading states or the battle. Screens share state through
 * common, gameState, grp and battle: grp.bTouchMenuWork and grp.nTouchMenuIdx carry a tapped
 * button, and each screen handles that tap, clears the flag and calls grp.getToucButtonIdx after
 * drawing its buttons. The touch*Event methods record positions in grp and common and forward them
 * to battle or touchGameMenu by game state. Menu resources loaded by loadMainMenuRes are released
 * by freeMainMenuRes before a battle loads.
 */
package com.selriza.ArmyVsZombie;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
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

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the game: holds the shared state and draws the game screens.
 */
public class GameCanvas implements GLSurfaceView.Renderer {

	// for touch system
	private static final int INVALID_POINTER_ID = -1;

	// engine and common
	public SurfaceHolder mSurfaceHolder;
	/**
	 * Android context used to reach the window service, to build the file, graphics and media
	 * helpers, and to start external view activities from the title screen.
	 */
	public Context mContext;
	/**
	 * Owning view; its armyVsZombieActivity receives purchase requests from the shops and handler
	 * messages from the intro sequence.
	 */
	ArmyVsZombieView view;
	/**
	 * Graphics and touch-button helper shared with gameState and battle; its lcdW and lcdH give
	 * the layout size used for every position on every screen.
	 */
	public LibGraphics grp;
	public LibFile file;
	public LibMedia sound;
	/**
	 * Shared game data read and written by every screen: scene numbers, user data, item and unit
	 * tables, slots, tickers and scales.
	 */
	public Common common;
	/**
	 * Game-state helper that switches states and scenes, saves and loads data, and performs gold,
	 * gem and power-part transactions.
	 */
	public GameState gameState;

	/**
	 * Battle logic that loads resources and stage data, runs the fight and receives the battle
	 * touch events.
	 */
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
	/**
	 * Timer and step counter for the intro sequence of title scene 99; it is replaced with a fresh
	 * instance whenever the title resources are loaded, so the intro restarts from its first step.
	 */
	LibGraphics.SUBDRAWDATA tempSubDrawData = new LibGraphics.SUBDRAWDATA();
	/**
	 * Sliding panel used by the world-map list and deck popups and the stage popup; when a close
	 * slide finishes, its bEnd flag makes the screen return to the map.
	 */
	LibGraphics.MOVINGPOPUP movingPopup = new LibGraphics.MOVINGPOPUP();

	// sub menu frames
	LibGraphics.MOVINGPOPUP subMenuHeader = new LibGraphics.MOVINGPOPUP();
	/**
	 * With subMenuHeader, these sliding frames animate the panels of the infinity submenus;
	 * screens detect the end of an exit slide through the frame's bWork flag.
	 */
	LibGraphics.MOVINGPOPUP subMenuFooter = new LibGraphics.MOVINGPOPUP();
	LibGraphics.MOVINGPOPUP subMenuLeft = new LibGraphics.MOVINGPOPUP();
	LibGraphics.MOVINGPOPUP subMenuRight = new LibGraphics.MOVINGPOPUP();

	// coin shop
	int nCoinShopScene;
	int nPurchasesType;
	/**
	 * Frame counter of the forge upgrade animation (scene 24) and the purchase animation (scene
	 * 34); it is reset with grp.resetTicker when either animation starts.
	 */
	LibGraphics.ANITICKER shopTiker;
	/**
	 * Five tickers recreated by setCoinShop; only the first is passed to the shop banner
	 * animations.
	 */
	LibGraphics.ANITICKER[] coinShopTicker = new LibGraphics.ANITICKER[5];
	LibGraphics.BOUNCE BOUNCE_COINSHOP = new LibGraphics.BOUNCE();
	/**
	 * Horizontal slide shared by the gold shop, gem shop and ranking panels; each of those draw
	 * methods returns its bEnd flag so the caller can restore its previous scene.
	 */
	LibGraphics.MOVINGPOPUP movingCoinShop = new LibGraphics.MOVINGPOPUP();

	int nBackGameState;
	int[][] nDir = new int[4][2];

	// popup image
	LibGraphics.ANIMATIONINFO ANI_TEMP;
	/**
	 * Main-menu animation set that every menu and infinity screen draws from; loadMainMenuRes
	 * loads it with its texture groups and freeMainMenuRes frees it.
	 */
	LibGraphics.ANIMATIONINFO ANI_MENUUI;
	LibGraphics.ANIMATIONINFO ANI_TITLEUI;

	/**
	 * Set on any touch move while in GAME_MENU and cleared on press; the deck popups ignore button
	 * taps while it is true, so a drag does not act as a tap.
	 */
	boolean bMoveMap;
	/**
	 * Set when a pinch or a drag past the scroll threshold happens on the map, cleared on press;
	 * touchGameMenu ignores the release while it is set so dragging never selects a stage.
	 */
	boolean bMapDragged;

	/**
	 * mapPos is the screen position of the world-map image centre; mapTempPos holds the previous
	 * finger position during a drag, with -999 marking that no drag is in progress.
	 */
	PointF mapPos = new PointF(), mapTempPos = new PointF(),
			mapTempPosForScale = new PointF();
	/**
	 * nMapStartScale stores the finger distance of the previous pinch frame; -100 marks that the
	 * next two-finger frame starts a new pinch.
	 */
	float nMapScale, nMapStartScale;

	private int touchIdx;

	int nTwoTouchLen0, nTwoTouchLen1;
	PointF touch0, touch1;

	/**
	 * Offset of the scrolling background strip in the infinity submenus; it grows by 0.5 per frame
	 * and wraps to 0 after 1300.
	 */
	float nInfiMenuPos;
	boolean bShowRank, bAppStore, bGameCenter;
	int nRankType;

	/**
	 * Time of the latest press, taken from LibMath.getTime in touchPressEvent.
	 */
	long nTouchStartTime;

	/**
	 * Particle data and emitter of the title screen, created when the title resources load and
	 * released when the title hands over to the main menu.
	 */
	PARTICLEDATA PED_MENU;
	ParticleEmitter pe;
	/**
	 * Emitters and data for the infinity submenu background and the forge upgrade burst; the
	 * upgrade emitter is placed at the item icon when an upgrade is paid for.
	 */
	PARTICLEDATA menuPED;
	PARTICLEDATA menuUpgradePED;
	ParticleEmitter menuPE;
	ParticleEmitter menuUpgradePE;

	int nMenuUpgradeAniType;

	/**
	 * Selected entry of the current infinity screen: an inventory slot, a shop-list index or an
	 * item-select cell, depending on the screen drawing it.
	 */
	int nMenu=0;
	int nMenuPos;
	int nSubMenu, nSubMenu2;
	/**
	 * Row tapped in the hero, unit or item list of the world-map menu; the upgrade or purchase
	 * popup reads it.
	 */
	int nSelectedIdx;

	/**
	 * Working copy of the daily generated power part, filled by drawGameCheck while it is on offer
	 * and shown as the first shop entry.
	 */
	CommonHeader.PARTITEMSLOTINFO tempPowerParts = new CommonHeader.PARTITEMSLOTINFO();
	int nTempNum;

	int nMiniMapMenu;
	int nTempNum2;
	int nTempMiniMap;

	/**
	 * Position of the tapped entry among the available entries of a deck popup; values under 10
	 * show that entry's details.
	 */
	int nSubSelectedIdx;

	/**
	 * Builds the engine objects in dependency order: the file loader first, then graphics sized
	 * from the default display, media, shared data, and finally gameState and battle, which
	 * receive the same grp, file, sound and common instances. The button sound is loaded here
	 * because nearly every screen plays it on a tap.
	 */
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
		// Passes the default display's height and then its width; the layout code reads the
		// resulting grp.lcdW and grp.lcdH.
		grp = new LibGraphics(mContext, file, display.getHeight(),
				display.getWidth(), 100, 50);
		grp.tqLayout = 1;

		sound = new LibMedia(mContext);

		common = new Common();
		gameState = new GameState(grp, file, sound, common, view);
		battle = new Battle(grp, file, sound, common, gameState);

		sound.loadEffectSound(R.raw.mp3_sfx_button);
	}

	/**
	 * Has no body; touch handling runs through touchPressEvent, touchMoveEvent and
	 * touchReleaseEvent.
	 */
	public void doTouchEvent(MotionEvent event) {

	}
	
	/**
	 * Draws the gold shop panel sliding in from the left and handles its taps, returning
	 * movingCoinShop.bEnd so the caller restores its own scene once the close slide has finished.
	 * Only nCoinShopScene 0 draws anything, and setCoinShop must run first to reset the slide and
	 * tickers. Button 0 closes the panel and buttons 1 to 5 request purchase types 0 to 4 from the
	 * activity.
	 */
	public boolean drawCoinShop(GL10 gl) {

		// Tap indices follow the order buttons are registered after this reset: the close button
		// is 0 and the five packs are 1 to 5.
		grp.resetButton();

		switch (nCoinShopScene) {
		case 0:

			// Current x of the sliding panel; every part of the shop is drawn relative to it so
			// the whole panel moves together.
			float movingX = grp.movingPopupProc2(movingCoinShop);

			// Infinity mode uses a different set of shop frames; the button layout and tap
			// handling are the same for both modes.
			if (common.bInfinity) {

				grp.drawAniOneFrame(gl, ANI_MENUUI, movingX, grp.lcdH >> 1,
						21, 0);
				grp.drawButton(gl, ANI_MENUUI, 22, 0, 1, movingX, grp.lcdH >> 1,
						0, false);
				for (int i = 0; i < 5; i++) {
					// Spreads the five pack buttons around the panel centre: i*190-380 gives -380,
					// -190, 0, 190 and 380 before scaling by nMenuScale.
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

			// Set by the touch system when a registered button was tapped; the tapped index is in
			// grp.nTouchMenuIdx.
			if (grp.bTouchMenuWork) {
				switch (grp.nTouchMenuIdx) {
				case 0:
					// Slides the panel from the screen centre to -lcdW; when the slide ends, bEnd
					// becomes true and the caller leaves the shop.
					grp.setMovingPopup(movingCoinShop, (grp.lcdW >> 1),
							-grp.lcdW, 10.0F * common.nMenuScale, 3.0F, 1.0F,
							0);

					break;
				case 1:
					// The purchase type is stored on gameState before asking the activity, so the
					// purchase result can be matched to the pack that was chosen.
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
				// Clearing the flag makes each tap act once instead of repeating on every frame.
				grp.bTouchMenuWork = false;
			}

			// Resolves the next tap against the buttons registered during this frame, which is why
			// it runs after all of them are drawn.
			grp.getToucButtonIdx();

			break;
		default:
			break;
		}

		return movingCoinShop.bEnd;

	}
	
	/**
	 * Runs in game state 9, right after initialization: loads saved data, rolls or expires the
	 * daily generated power part, empties certain skill slots and then switches to GAME_LOGO. Only
	 * scene 0 does any work, and it ends by leaving this state, so the work happens in a single
	 * frame.
	 */
	public void drawGameCheck(GL10 gl) {

		switch (common.nScene) {
		case 0:

			// Defaults are set before loading so fields missing from the save keep sane values; a
			// result of 0 or 2 resets them again after the load.
			gameState.resetInfinityData();
			gameState.resetBaseData();
			// The load result also picks the title entry: values up to 1 go straight to the title,
			// larger values add the scene-999 step.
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
				// Stores the generation time as whole hours since the epoch; for example
				// 1,700,000,000,000 ms becomes hour 472,222.
				double nNowTime = System.currentTimeMillis();
				common.userData.bGenItem = true;
				common.userData.nGenItemTime = (int) (nNowTime / 3600000);

				// Offer duration in minutes: (12 + 12*rnd(2))*60, so a result of 0 gives 720
				// minutes and 1 gives 1440.
				common.userData.nGenItemStayTime = (12 + LibMath.rnd(2) * 12) * 60;

				int nPartsType1 = LibMath.rnd(100);
				int nPartsType2 = LibMath.rnd(100);

				// Folds each 0–99 roll into 0–32; for a roll of 0, (0+5)*35 = 175 and 175 % 33 =
				// 10.
				nPartsType1 = ((nPartsType1 + 5) * 35) % 33;
				nPartsType2 = ((nPartsType2 + 8) * 35) % 33;

				// When both folds agree the part carries only one stat, drawn from rnd(34), and
				// the second stat is -1.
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

			// Minutes since generation: the current minute count minus the stored hour times 60.
			// Generated at hour 472,222 and checked at hour 472,230, this gives 480 minutes,
			// inside a 720-minute offer, so the item is shown.
			if (common.userData.bGenItem) {
				double nNowTime = System.currentTimeMillis() / 60000L;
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

			// Builds the offered part from the stored stat types: PART and name come from the
			// first stat, with level 0 and grade 1.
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


			// Both branches switch to GAME_LOGO and mark stage 0 as cleared; only a load result
			// above 1 also sets scene 999, which the title screen turns into its 9999 popup.
			if (nIsSaved <= 1) {

				gameState.setGameState(null, GAME_LOGO);
				common.userData.stageStatus[0] = CommonHeader.STAGE_CLEAR;

			} else {

				gameState.setGameState(null, GAME_LOGO);

				common.userData.stageStatus[0] = CommonHeader.STAGE_CLEAR;
				gameState.setGameScene(gl, 999);
			}
			
			// Resets clipping to the full screen so no clip rectangle carries over into the title
			// screen.
			grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the colour buffer and lets battle draw the whole infinity fight.
	 */
	public void drawGameInfinityMain(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		battle.paint(gl);

	}
	
	public void drawGameInfinityMenu(GL10 gl) {

		new ProgressBar(mContext);

	}

	/**
	 * Shared screen for the inventory, forge, sell and buy modes of infinity mode, where nScene is
	 * the mode's base scene. nScene+1 is the exit slide, +2 the gold shop, +3 the gem shop and +4
	 * the success animation; that animation is drawn while common.nScene equals 24 (forge) or 34
	 * (buy). Each frame draws the background, header, equipped deck, a three-column scrolling list
	 * and a detail panel for nMenu, then handles taps only while common.nScene equals nScene.
	 */
	public void drawGameInfinitySubMenuInventory(GL10 gl, int nMode, int nScene) {
			
		int i, j, nTouchMenuIdx;
		
		grp.drawAni(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 2, grp.aniTicker[1]);
		// The background emitter advances a fixed 0.05 per frame, independent of real frame time.
		menuPE.update(0.05f);
		menuPE.renderParticles(gl, 0);
		
		// Two copies of the strip drawn 1200 units apart make a seamless loop; the offset advances
		// 0.5 per frame, so one cycle to 1300 takes 2600 frames.
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW+nInfiMenuPos*common.nMenuScale, grp.lcdH/2, 27, 0);
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW+(nInfiMenuPos-1200)*common.nMenuScale, grp.lcdH/2, 27, 0);
		nInfiMenuPos+=0.5f;
		if (nInfiMenuPos>1300) {
			nInfiMenuPos = 0;
		}
		
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 3, 0);
		
		grp.resetButton();
			
		float scrollMenuPos;
		
		// The header slides with subMenuHeader; its six frames are all drawn at the same sliding
		// y.
		scrollMenuPos = grp.movingPopupProc2(subMenuHeader);
		for (i=0; i<6; i++) {
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, scrollMenuPos, 5, i<<1);		
		}	
		
		//Equipped Parts
		float movingPopupPos;
		// The deck panel slides with subMenuLeft; the deck slot buttons and the list are placed
		// relative to this x.
		movingPopupPos = grp.movingPopupProc2(subMenuLeft);
		grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos, grp.lcdH/2, 7, 0);
		
		drawInfinityGold(gl);
		
		// Each deck entry is an index into partsItemSlot or -1; the icon frame is PART*3+GRADE, so
		// PART 2 with GRADE 1 uses frame 7.
		for (i=0; i<CommonHeader.MAX_POWERPARTSDECK; i++) {	
			grp.drawButton(gl, ANI_MENUUI, 7, 1+(i<<1), 2+(i<<1), movingPopupPos, grp.lcdH/2, 0, false);
			
			if (common.infinityUserData.powerPartsDeck[i]!=-1) {				
				// Places the icon at the slot's offset inside animation 7, so icons follow the
				// sliding panel.
				grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos+grp.getObjX(ANI_MENUUI, 7, 1+(i<<1), 0), grp.lcdH/2+grp.getObjY(ANI_MENUUI, 7, 1+(i<<1), 0), 14, common.partsItemSlot[common.infinityUserData.powerPartsDeck[i]].partsItemInfo.PART*3+common.partsItemSlot[common.infinityUserData.powerPartsDeck[i]].partsItemInfo.GRADE);
				
			}
		}
		
		movingPopupPos = grp.movingPopupProc2(subMenuRight);
		grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos, grp.lcdH/2, 8, 3);
		
		//Footer
		float fFooter = grp.movingPopupProc2(subMenuFooter);		
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, fFooter, 9, 0);	
		
		// A result other than -1 from canEquipPowerParts means the selected part is already in the
		// deck; the footer then shows the unequip frames.
		boolean bEquipped = false;
		if (gameState.canEquipPowerParts(nMenu)!=-1) {
			bEquipped = true;
		}
		
		switch (nMode) {
		case CommonHeader.INFINITY_SUBMENU_INVENTORY:
			// Button frames 3 and 4 are shown for an equipped part and 1 and 2 otherwise; the same
			// button toggles equipping when tapped.
			grp.drawButton(gl, ANI_MENUUI, 9, bEquipped?3:1, bEquipped?4:2, grp.lcdW/2, fFooter, 0, false);
			if (common.partsItemSlot[nMenu].nType==-1) {					
				break;
			}
			break;
		case CommonHeader.INFINITY_SUBMENU_FORGE:
			grp.drawButton(gl, ANI_MENUUI, 9, 5, 6, grp.lcdW/2, fFooter, 0, false);	
			if (common.partsItemSlot[nMenu].nType!=-1) {
				// The forge cost is UPGRADE_GEM*(LEVEL+1), so a part with UPGRADE_GEM 3 at level 2
				// costs 9 gems; at MAX_LEVEL frame 11 is drawn instead of a price.
				if (common.partsItemSlot[nMenu].partsItemInfo.LEVEL < common.powerPartsInfo[common.partsItemSlot[nMenu].nType].MAX_LEVEL) {
					grp.setAniSize(1.0f);
					grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, common.powerPartsInfo[common.partsItemSlot[nMenu].nType].UPGRADE_GEM*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1), 18, ANI_MENUUI, 12, 25*common.nMenuScale, 30*common.nMenuScale);
					grp.setAniSize(1.0f);
					break;
				}
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, fFooter, 9, 11);	
			}
			break;
		case CommonHeader.INFINITY_SUBMENU_SELL:
			grp.drawButton(gl, ANI_MENUUI, 9, 7, 8, grp.lcdW/2, fFooter, 0, false);				
			if (common.partsItemSlot[nMenu].nType!=-1) {
				grp.setAniSize(1.5f);
				// The sale price grows with level the same way: SELL_GOLD*(LEVEL+1).
				grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, common.powerPartsInfo[common.partsItemSlot[nMenu].nType].SELL_GOLD*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1), 18, ANI_MENUUI, 11, 20*common.nMenuScale, 30*common.nMenuScale);
				grp.setAniSize(1.0f);
			}
			break;
		case CommonHeader.INFINITY_SUBMENU_BUY:
			// While a generated part is offered it is always the first shop entry, priced at a
			// fixed 5 gems with its own buy button frames.
			if (common.userData.bShowGenItem && nMenu==0) {
				grp.drawButton(gl, ANI_MENUUI, 9, 13, 14, grp.lcdW/2, fFooter, 0, false);
			} else {
				grp.drawButton(gl, ANI_MENUUI, 9, 9, 10, grp.lcdW/2, fFooter, 0, false);	
			}
			
			// A shop-list value of -1 marks an empty cell, so no price is shown for it.
			if (common.shopPartsList[nMenu]!=-1) {
				grp.setAniSize(1.5f);
					
				if (common.userData.bShowGenItem && nMenu==0) {
					grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, 5, 18, ANI_MENUUI, 11, 20*common.nMenuScale, 30*common.nMenuScale);
				} else {
					grp.drawNumber(gl, grp.lcdW/2+430*common.nMenuScale, fFooter+265*common.nMenuScale, common.powerPartsInfo[common.shopPartsList[nMenu]].PRICE_GOLD, 18, ANI_MENUUI, 11, 20*common.nMenuScale, 30*common.nMenuScale);
				}
					
				grp.setAniSize(1);
			}	
			break;
		default:
			break;
		}
		
		//Scroll Bar	
		
		grp.getScrollPosY();
		grp.drawAniOneFrame(gl, ANI_MENUUI, movingPopupPos+458*common.nMenuScale, grp.lcdH/2-195*common.nMenuScale-grp.getScrollBarPos(330*common.nMenuScale), 8, 4);
		
		// Clips list drawing to the 330-by-330 list window so scrolled rows do not draw over the
		// panel edges.
		grp.setClip(gl, movingPopupPos+100*common.nMenuScale, grp.lcdH/2-220*common.nMenuScale, 330*common.nMenuScale, 330*common.nMenuScale);
		int nListItem;
		// Each scroll row holds three cells, so list index = row*3 + column; row 2, column 1 is
		// entry 7.
		for (i=0; i<grp.getScrollTotalMenu(); i++) {
			scrollMenuPos = grp.getScrollMenuPos(i);
			// Rows outside the visible band are skipped, and their cell buttons are not
			// registered.
			if (scrollMenuPos>grp.lcdH/2-215*common.nMenuScale && scrollMenuPos<grp.lcdH/2+190*common.nMenuScale){
				for (j=0; j<3; j++) {	
					nListItem = i*3+j;
					bEquipped = false;					
					if (nMode!=CommonHeader.INFINITY_SUBMENU_BUY) {
						if (gameState.canEquipPowerParts(nListItem)!=-1) {
							bEquipped = true;
						}
					}
					// Every visible cell registers a button before the empty-cell checks below, so
					// tap indices stay contiguous. Draw order fixes them: drawInfinityGold's three
					// buttons are 0–2, the deck slots 3–8, the footer 9, and visible cells from 10
					// on.
					grp.drawButton(gl, ANI_MENUUI, 8, bEquipped?1:0, bEquipped?1:0, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 0, false);
					// The animated cursor marks the selected entry.
					if (nMenu == nListItem) {
						grp.drawAni(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 26, grp.aniTicker[10]);
					}
										
					if (nMode == CommonHeader.INFINITY_SUBMENU_BUY) {
						if (common.shopPartsList[nListItem] == -1) {
							continue;
						}						
						
						// The generated part shows its own icon and an extra highlight animation
						// instead of a shop-list icon.
						if (common.userData.bShowGenItem && nListItem==0) {
							grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 14, tempPowerParts.partsItemInfo.PART*3+tempPowerParts.partsItemInfo.GRADE);
							grp.drawAni(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 29, grp.aniTicker[8]);
						} else {
							grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 14, common.powerPartsInfo[common.shopPartsList[nListItem]].PART*3);	
						}
												
					} else {
						// Empty inventory slots keep their button but draw no icon.
						if (common.partsItemSlot[nListItem].nType==-1) {
							continue;
						} 
						
						grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 14, common.partsItemSlot[nListItem].partsItemInfo.PART*3+common.partsItemSlot[nListItem].partsItemInfo.GRADE);
						
						// Parts flagged bNew get a marker until the player selects them.
						if (common.partsItemSlot[nListItem].bNew) {
							grp.drawAniOneFrame(gl, ANI_MENUUI, 160*common.nMenuScale+movingPopupPos+110*common.nMenuScale*j, scrollMenuPos-35*common.nMenuScale, 8, 5);
						}
					} 					
				}
				
			} 
		}	
		grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);
		
		// Type of the selected entry, or -1 when nothing is there, in which case the detail panel
		// is not drawn.
		int nInfo = -1;
		
		if (nMode == CommonHeader.INFINITY_SUBMENU_BUY) {
			nInfo = common.shopPartsList[nMenu];
		} else {
			nInfo = common.partsItemSlot[nMenu].nType;
		}
	
		if (nInfo != -1) {		
			
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2-380*common.nMenuScale, fFooter+240*common.nMenuScale, 8, 0);
			
			if (nMode == CommonHeader.INFINITY_SUBMENU_BUY) {
				if (common.userData.bShowGenItem && nMenu==0) {
					nInfo = tempPowerParts.partsItemInfo.PART*3+tempPowerParts.partsItemInfo.GRADE;
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, fFooter, 9, 12);
					
					// countdown shown as two-digit hours and minutes
					i = (int)(common.userData.nGenItemTime*60+common.userData.nGenItemStayTime-LibMath.getTime()/6000L);
					if (i<0) i=0;
					// nTouchMenuIdx and j are reused as scratch variables for the hours and
					// minutes.
					nTouchMenuIdx = i/60;
					j = i%60;
					String strTemp;
					if (nTouchMenuIdx<10) {
						if (j<10) {
							strTemp = "0"+nTouchMenuIdx+" : 0"+j;
						} else {
							strTemp = "0"+nTouchMenuIdx+" : "+j;
						}
					} else {
						if (j<10) {
							strTemp = ""+nTouchMenuIdx+" : 0"+j;
						} else {
							strTemp = ""+nTouchMenuIdx+" : "+j;
						}
					}
					grp.fntSetSize(0.7f);
					grp.setColor(0x00ffffff);
					grp.drawString(gl, grp.lcdW/2 -360*common.nMenuScale, fFooter+153*common.nMenuScale, strTemp, 16);
				} else {
					nInfo = common.powerPartsInfo[common.shopPartsList[nMenu]].PART*3;
				}
			} else {								
				nInfo = common.partsItemSlot[nMenu].partsItemInfo.PART*3+common.partsItemSlot[nMenu].partsItemInfo.GRADE;
			}
			
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2-380*common.nMenuScale, fFooter+240*common.nMenuScale, 14, nInfo);
			
			grp.setColor(0x00ffffff);
			grp.fntSetSize(0.8f);
			
			if (nMode == CommonHeader.INFINITY_SUBMENU_BUY) {
				if (common.userData.bShowGenItem && nMenu==0) {
					nListItem = common.powerPartsInfo[tempPowerParts.partsItemInfo.partsItemInfoIdx[0]].NAME_STRING_IDX;
					grp.setColor(0xf0ff00);
				} else {
					nListItem = common.powerPartsInfo[common.shopPartsList[nMenu]].NAME_STRING_IDX;
				}				
			} else {
				nListItem = common.partsItemSlot[nMenu].partsItemInfo.NAME_STRING_IDX;
				
				// Name colour follows grade: white for 0, yellow for 1 and orange for 2; other
				// grades keep the current colour.
				switch(common.partsItemSlot[nMenu].partsItemInfo.GRADE) {
				case 0:
					grp.setColor(0x00ffffff);
					break;
				case 1:
					grp.setColor(0xf0ff00);
					break;
				case 2:
					grp.setColor(0xff6000);
					break;		
				}				
			}
			grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+193*common.nMenuScale, common.strDataInfinity.str[nListItem], 16);
			
			// Appends the level to string 125; shop entries always show level 1, and owned parts
			// show LEVEL+1.
			String chInfoTxt = String.valueOf(common.strDataInfinity.str[125]);			
			chInfoTxt+=" "+ (nMode == CommonHeader.INFINITY_SUBMENU_BUY ? 1 : (common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1));
			grp.drawString(gl, grp.lcdW/2+114*common.nMenuScale, fFooter+193*common.nMenuScale, chInfoTxt, 16);
			
			grp.setColor(0x00ffffff);
			grp.fntSetSize(0.6f);
			// Each stat index other than -1 gets its own description line; for owned parts the
			// text depends on LEVEL, while new shop parts use level 0.
			if (nMode == CommonHeader.INFINITY_SUBMENU_BUY) {	
				if (common.userData.bShowGenItem && nMenu==0) {
					if (tempPowerParts.partsItemInfo.partsItemInfoIdx[0]!=-1) {	
						chInfoTxt = gameState.getPartsDes(chInfoTxt, tempPowerParts.partsItemInfo.partsItemInfoIdx[0], tempPowerParts.partsItemInfo.LEVEL);
						grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+236*common.nMenuScale, chInfoTxt, 16);
					}
					if (tempPowerParts.partsItemInfo.partsItemInfoIdx[1]!=-1) {	
						chInfoTxt = gameState.getPartsDes(chInfoTxt, tempPowerParts.partsItemInfo.partsItemInfoIdx[1], tempPowerParts.partsItemInfo.LEVEL);
						grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+260*common.nMenuScale, chInfoTxt, 16);
					}
				} else {
					chInfoTxt = gameState.getPartsDes(chInfoTxt, common.shopPartsList[nMenu], 0);
					grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+236*common.nMenuScale, chInfoTxt, 16);
				}
			} else {
				if (common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[0]!=-1) {
					
					chInfoTxt = gameState.getPartsDes(chInfoTxt, common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[0], common.partsItemSlot[nMenu].partsItemInfo.LEVEL);
					grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+236*common.nMenuScale, chInfoTxt, 16);
				}
				if (common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[1]!=-1) {
					
					chInfoTxt = gameState.getPartsDes(chInfoTxt, common.partsItemSlot[nMenu].partsItemInfo.partsItemInfoIdx[1], common.partsItemSlot[nMenu].partsItemInfo.LEVEL);
					grp.drawString(gl, grp.lcdW/2-310*common.nMenuScale, fFooter+260*common.nMenuScale, chInfoTxt, 16);
				}
			}			
		}
		
		// The shops are drawn over the screen; when their close slide ends, the scene returns to
		// nScene.
		if (common.nScene==nScene+2) {
			if (drawCoinShop(gl)) {
				common.nScene = nScene;
			}
		} else if (common.nScene==nScene+3) {
			if (drawGemShop(gl)) {
				common.nScene = nScene;
			}
		} else {
			// Forge success animation: after tic 90 the icon shrinks from size 3.0 and fades, and
			// a white flash covers the screen. At tic 95 the size is 2.5 and the alpha is 256 -
			// 5*256/10 = 128.
			if (common.nScene==24) {
				nInfo = common.partsItemSlot[nMenu].partsItemInfo.PART*3+common.partsItemSlot[nMenu].partsItemInfo.GRADE;
							
				// Before tic 90 the size is not set here, so the icon keeps the current size
				// setting.
				if (shopTiker.nTic>90) {
					grp.setAniSize(3.0f-(shopTiker.nTic-90)/10.0f);					
	    			grp.setAlpha(256 - (shopTiker.nTic-90) * 256 / 10);
				}
				
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale, 14, nInfo);
				menuPE.renderParticles(gl, 0);	
			
				menuUpgradePE.update(0.1f);	
				menuUpgradePE.renderParticles(gl, 0);
				
				// Both counters advance every frame; the purchase animation also reads nDelay for
				// its fade.
				shopTiker.nTic++;
				shopTiker.nDelay++;
				
				if (shopTiker.nTic>90) {
					grp.setColor(0x00ffffff);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
				}
				
				grp.setAniSize(1);
				
				// At tic 100 the panels slide back in and the level finally rises, after the gems
				// were already taken when the upgrade was tapped.
				if (shopTiker.nTic == 100) {
					gameState.setGameScene(gl, nScene);	
					grp.setMovingPopup(subMenuLeft, -grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 1);
					grp.setMovingPopup(subMenuRight, grp.lcdW+grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 0);
					grp.setMovingPopup(subMenuFooter, grp.lcdH+grp.lcdH/4, grp.lcdH/2, 1*common.nMenuScale, 0, 0, 0);				
					// The level is raised only here, at the end of the animation, not when the
					// upgrade is paid.
					common.partsItemSlot[nMenu].partsItemInfo.LEVEL++;	
				}
			} 
			// Not chained to the scene-24 check, so during scene 24 the else branch still runs,
			// but its tap handling requires common.nScene to equal nScene.
			if (common.nScene==34) {
				
				if (common.userData.bShowGenItem && nMenu==0) {
					nInfo = tempPowerParts.partsItemInfo.PART*3+tempPowerParts.partsItemInfo.GRADE;
				}else {
					nInfo = common.powerPartsInfo[common.shopPartsList[nMenu]].PART*3;
				}
				
				// Purchase animation: the icon shrinks from 3.0 while fading over 20 frames; with
				// nTic and nDelay both at 10, the size is 2.0 and the alpha 128.
				grp.setAniSize(3.0f-(shopTiker.nTic/10.0f));
			    grp.setAlpha(256 - (shopTiker.nDelay*256/20));
				
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale, 14, nInfo);
				grp.setAniSize(1.0f);
				grp.setAlpha(256);
				menuPE.renderParticles(gl, 0);	
				
				shopTiker.nTic++;
				shopTiker.nDelay++;
				
				// After 20 frames the screen returns to its base scene and the panels slide back
				// in.
				if (shopTiker.nTic == 20) {
					gameState.setGameScene(gl, nScene);	
					grp.setMovingPopup(subMenuLeft, -grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 1);
					grp.setMovingPopup(subMenuRight, grp.lcdW+grp.lcdW/4, grp.lcdW/2, 2*common.nMenuScale, 0, 0, 0);
					grp.setMovingPopup(subMenuFooter, grp.lcdH+grp.lcdH/4, grp.lcdH/2, 1*common.nMenuScale, 0, 0, 0);						
				}
				
			} else {								
				
				// Taps act only at the base scene, so nothing here fires during an exit slide, a
				// shop or an animation.
				if (grp.bTouchMenuWork && common.nScene==nScene) {				
					switch(grp.nTouchMenuIdx) {
					// Slides every panel off screen, enters the exit scene and saves; the check at
					// the end switches to scene 1 once the footer stops moving.
					case 0: //OK
						grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
						grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
						grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
						grp.setMovingPopup(subMenuHeader, -grp.lcdH/2, grp.lcdH/2, 2*common.nMenuScale, 0, 0, 1);
		
						gameState.setGameScene(gl, nScene+1);
						gameState.saveBaseData();
						break;
					// Buttons 1 and 2 are the gem and gold buttons registered by drawInfinityGold.
					case 1: //Gem
						setCoinShop();
						gameState.setGameScene(gl, nScene+3);
						break;
					case 2: //Gold
						setCoinShop();
						gameState.setGameScene(gl, nScene+2);
						break;
					// Deck slots scroll the list to the part's row (index/3) and select it; slot 4
					// holding part 7 scrolls to row 2.
					case 3: case 4: case 5: case 6: case 7: case 8:
						if (nMode != CommonHeader.INFINITY_SUBMENU_BUY) {
							if (common.infinityUserData.powerPartsDeck[grp.nTouchMenuIdx-3]!=-1) {
								grp.setScrollMenuPos(common.infinityUserData.powerPartsDeck[grp.nTouchMenuIdx-3]/3);
								nMenu = common.infinityUserData.powerPartsDeck[grp.nTouchMenuIdx-3];
							}		
						}
						
						break;
					case 9:
						switch(nMode) {
						// Equipping writes the slot index into the deck position for the part's
						// PART, replacing any part already there; a second tap clears that
						// position.
						case CommonHeader.INFINITY_SUBMENU_INVENTORY:
							if (common.partsItemSlot[nMenu].nType==-1) {
								break;
							}
							
							if (gameState.canEquipPowerParts(nMenu)==-1) {
								common.infinityUserData.powerPartsDeck[common.partsItemSlot[nMenu].partsItemInfo.PART] = nMenu;	
							} else {
								common.infinityUserData.powerPartsDeck[common.partsItemSlot[nMenu].partsItemInfo.PART] = -1;
							}						
							break;
						case CommonHeader.INFINITY_SUBMENU_FORGE:
							if (common.partsItemSlot[nMenu].nType==-1) {
								break;
							} else if (common.partsItemSlot[nMenu].partsItemInfo.LEVEL >= common.powerPartsInfo[common.partsItemSlot[nMenu].nType].MAX_LEVEL) {
								break;
							}
							
							// addGem with a negative amount pays the cost; when it returns false
							// the gem shop opens instead.
							if (gameState.addGem(-common.powerPartsInfo[common.partsItemSlot[nMenu].nType].UPGRADE_GEM*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1))) {
								gameState.setGameScene(gl, nScene+4);
								grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
								grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
								grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
								grp.resetTicker(shopTiker);	
								
								// Places the upgrade particle burst at the centre icon before the
								// animation scene starts drawing it.
								grp.setParticleData(menuUpgradePE, menuUpgradePED, null, grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale);
																
								// Checked before the level rises at the end of the animation, so
								// this achievement fires on the upgrade made from LEVEL 10.
								if (common.partsItemSlot[nMenu].partsItemInfo.LEVEL == 10) {
									gameState.calAchievement(30);
								}
								
								// Upgrade counting feeds two achievements, on the first and on the
								// hundredth upgrade.
								common.userData.nUpgradeCount++;
								if (common.userData.nUpgradeCount ==1) {
									gameState.calAchievement(23);
								} else if (common.userData.nUpgradeCount ==100) {
									gameState.calAchievement(24);
								}
							} else {
								setCoinShop();
								gameState.setGameScene(gl, nScene+3);
							}
							break;
						case CommonHeader.INFINITY_SUBMENU_SELL:
							if (common.partsItemSlot[nMenu].nType==-1) {
								break;
							}
							// Gold is credited first; only if that succeeds is the part deleted
							// and the list rebuilt, so the list count stays correct.
							if (gameState.addGold(common.powerPartsInfo[common.partsItemSlot[nMenu].nType].SELL_GOLD*(common.partsItemSlot[nMenu].partsItemInfo.LEVEL+1))) {
								gameState.deletePowerParts(nMenu);
								setInfinityInventory(CommonHeader.INFINITY_SUBMENU_SELL);			
							}
							break;
						case CommonHeader.INFINITY_SUBMENU_BUY:
							
							// Buying the generated part copies its stats into a new record; if the
							// inventory rejects it the 5 gems are refunded and no animation runs.
							if (common.userData.bShowGenItem && nMenu==0) {
								if (gameState.addGem(-5)) {
									CommonHeader.ONEPARTSITEMINFO pp = new CommonHeader.ONEPARTSITEMINFO();
									pp.LEVEL = tempPowerParts.partsItemInfo.LEVEL;
									pp.GRADE = tempPowerParts.partsItemInfo.GRADE;
									pp.PART = tempPowerParts.partsItemInfo.PART;
									pp.NAME_STRING_IDX = tempPowerParts.partsItemInfo.NAME_STRING_IDX;
									pp.partsItemInfoIdx[0] = tempPowerParts.partsItemInfo.partsItemInfoIdx[0];
									pp.partsItemInfoIdx[1] = tempPowerParts.partsItemInfo.partsItemInfoIdx[1];
									// addPowerParts returning false means the part could not be
									// stored, so the payment is undone.
									if (!gameState.addPowerParts(pp)) {
										gameState.addGem(5);
										break;
									}
									gameState.setGameScene(gl, nScene+4);
									grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
									grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
									grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
									grp.resetTicker(shopTiker);	
									break;
								}  else {
									setCoinShop();
									gameState.setGameScene(gl, nScene+3);
									break;
								}
							} else	if (common.shopPartsList[nMenu]!=-1) {	
								if (gameState.addGold(-common.powerPartsInfo[common.shopPartsList[nMenu]].PRICE_GOLD)) {
									CommonHeader.ONEPARTSITEMINFO pp = new CommonHeader.ONEPARTSITEMINFO();
									pp.LEVEL = 0;
									pp.GRADE = 0;
									pp.PART = (byte)common.powerPartsInfo[common.shopPartsList[nMenu]].PART;
									
									pp.NAME_STRING_IDX = common.powerPartsInfo[common.shopPartsList[nMenu]].NAME_STRING_IDX;
									pp.partsItemInfoIdx[0] = (byte)common.shopPartsList[nMenu];
									pp.partsItemInfoIdx[1] = -1;
									// On rejection the gold is refunded and the screen stays at
									// its base scene.
									if (!gameState.addPowerParts(pp)) {
										gameState.addGold(common.powerPartsInfo[common.shopPartsList[nMenu]].PRICE_GOLD);
									}  else {
										gameState.setGameScene(gl, nScene+4);
										grp.setMovingPopup(subMenuLeft, grp.lcdW/2, -grp.lcdW/4, 2*common.nMenuScale, 0, 0, 0);
										grp.setMovingPopup(subMenuRight, grp.lcdW/2, grp.lcdW+grp.lcdW/4, 2*common.nMenuScale, 0, 0, 1);
										grp.setMovingPopup(subMenuFooter, grp.lcdH/2, grp.lcdH+grp.lcdH/4, 1*common.nMenuScale, 0, 0, 1);	
										grp.resetTicker(shopTiker);	
									}
								} else {
									setCoinShop();
									gameState.setGameScene(gl, nScene+2);
								}
							}
							break;
						default:
							break;
						}						
						break;
					default:	
						// Maps a list cell back to an entry: first visible row*3 + button index -
						// 10; with row 4 first visible, button 11 selects entry 13.
						nTouchMenuIdx = grp.getScrollMenuIdx()*3+grp.nTouchMenuIdx-10;
						if (nMenu != nTouchMenuIdx) {
							nMenu = nTouchMenuIdx;
							if (nMode !=CommonHeader.INFINITY_SUBMENU_BUY) {
								// In buy mode nMenu indexes the shop list, not the inventory, so
								// the new marker is only cleared in the other modes.
								common.partsItemSlot[nMenu].bNew = false;
							}
							
						}					
						break;
					} 
					// The tap sound plays for any handled button, including taps that change
					// nothing.
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				} 
				grp.getToucButtonIdx();	
				// Ends the exit slide: once the footer stops moving after an OK tap, the screen
				// returns to scene 1.
				if (common.nScene==nScene+1 && !subMenuFooter.bWork) {
					gameState.setGameScene(gl, 1);	
				}
			} 
		}
	}

	/**
	 * Infinity item shop: lists ten items with owned counts and gold or gem prices, and handles
	 * buying one unit per tap. Each row registers exactly one button, so a row's tap index equals
	 * its row number; drawInfinityGold then adds three more, which with ten rows become 10 (back),
	 * 11 (gem shop) and 12 (gold shop).
	 */
	public void drawGameInfinitySubMenuItem(GL10 gl){
		// Maps each list row to its item-data index; row strings use i+2 for the name and i+126
		// for the description.
		final byte itemIndex[] ={2,3,5,  6, 7, 8, 9,10,11,12};
		grp.setColor(0);
		grp.setAlpha(255);
		grp.drawAni(gl, ANI_MENUUI, 
				grp.lcdW/2, 
				grp.lcdH/2, 2, grp.aniTicker[1]);

		menuPE.update(0.05f);
		menuPE.renderParticles(gl,0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  nInfiMenuPos*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  (nInfiMenuPos-1200)*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		nInfiMenuPos+=0.5f;
		if(nInfiMenuPos >1300){
			nInfiMenuPos = 0;
		}
		
		// A faint overlay dims the background behind the list.
		grp.setAlpha(50);
		grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
		
		grp.setAlpha(255);
		
		int i;
		float posY, fFooter;
		
		//popup menu draw
		grp.resetButton();
		// The header slides with subMenuHeader; the rows slide with the footer offset so the whole
		// list moves in together.
		posY  = grp.movingPopupProc2(subMenuHeader);
		for(i =0;i<6;i++){
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, posY, 5, i*2);
		}
	
		//Menu slot
		fFooter  = grp.movingPopupProc2(subMenuFooter);
		grp.getScrollPosY();
		
		for(i =0 ; i<grp.getScrollTotalMenu();i++){
			// Row y is the scroll position plus the footer slide offset.
			float nPosY = grp.getScrollMenuPos(i)+fFooter;
			
			//backgr
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, nPosY,
					10, 0);

			//Menu
			grp.fntSetSize(1.2f);
			grp.setColor(0xffffff);
			grp.drawString(gl, 
				grp.lcdW/2-254*common.nMenuScale,
				nPosY-37*common.nMenuScale, common.strDataInfinity.str[i+2], 16);
			String str = "x"+common.userData.getItemCount(itemIndex[i]);
			grp.drawString(gl, grp.lcdW/2+130*common.nMenuScale, 
					nPosY-37*common.nMenuScale, str, 16);
			grp.fntSetSize(0.7f);
			grp.drawString(gl, 
				grp.lcdW/2-254*common.nMenuScale,
				nPosY+21*common.nMenuScale, common.strDataInfinity.str[i+126], 16);
			
			//IMAGE
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2-326*common.nMenuScale,
					nPosY-10*common.nMenuScale,
					20, i);
			
			grp.fntSetSize(1.2f);
			
			//GOLD / GEM
			if(common.userData.getItemCount(itemIndex[i]) < common.itemData[itemIndex[i]].nMax){
				
				// Row 3 is priced in gems; every other row is priced in gold.
				if(i == 3){
					grp.drawButton(gl, ANI_MENUUI, 
							10, 6, 7,
							grp.lcdW/2, nPosY, 0, false);
					str = ""+common.itemData[itemIndex[i]].PRICE_GEM;
					
					grp.drawString(gl, 
							grp.lcdW/2 + 315*common.nMenuScale, 
							nPosY+20*common.nMenuScale, str, 16);
				}else{
					grp.drawButton(gl, ANI_MENUUI, 
							10, 4, 5,
							grp.lcdW/2, nPosY, 0, false);
					str = ""+common.itemData[itemIndex[i]].nPrice;
					
					grp.drawString(gl, 
							grp.lcdW/2 + 315*common.nMenuScale, 
							nPosY+20*common.nMenuScale, str, 16);
				}
			}else{
				grp.drawButton(gl, ANI_MENUUI, 
						10, 8, 9,
						grp.lcdW/2, nPosY, 0, false);
			}
		}
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2, fFooter, 10, 2);
		
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2 + 445*common.nMenuScale, 
				fFooter- 215*common.nMenuScale - grp.getScrollBarPos(513*common.nMenuScale), 
				10,3);
		
		//menu Button
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2, 
				grp.lcdH/2, 3, 0);
		
		drawInfinityGold(gl);
		if(common.nSubScene == 1){
			if(drawCoinShop(gl)){
				common.nSubScene = 0;
			}
		}else if(common.nSubScene == 2){
			if(drawGemShop(gl)){
				common.nSubScene = 0;
			}
		}else{
			
			//menu slot touch
			if (grp.bTouchMenuWork) {
				// Tap indices 0–9 fall to the default branch and buy the item of that row.
				switch(grp.nTouchMenuIdx){
				// Back slides the footer and header away; the footer check at the end returns to
				// scene 1 when the slide stops.
				case 10: //back
					grp.setMovingPopup(subMenuFooter, 
						grp.lcdH/2, grp.lcdH - grp.getScrollMenuPos(0) , 
						2.0f*common.nMenuScale, 
						0, 0, 1);
					grp.setMovingPopup(subMenuHeader, 
							-grp.lcdH/2, grp.lcdH/2, 
							2.0f*common.nMenuScale, 
							0, 0, 1);
					break;
				case 11: //gemShop
					setCoinShop();
					gameState.setGameSubScene(gl, 2);
					break;
				case 12: //coinShop
					setCoinShop();
					gameState.setGameSubScene(gl, 1);
					break;
				default:
					int PRICE;
					
					//gem
					if(grp.nTouchMenuIdx==3){
						// PRICE first holds the item's maximum count and then the negated price; a
						// purchase is attempted only while the owned count is below the maximum.
						PRICE =  common.itemData[itemIndex[grp.nTouchMenuIdx]].nMax;
						if(PRICE > common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])){
							PRICE = common.itemData[itemIndex[grp.nTouchMenuIdx]].PRICE_GEM*-1;
							if(gameState.addGem(PRICE)){
								common.userData.setItemCount(
										itemIndex[grp.nTouchMenuIdx], 
										common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])+1);
								gameState.saveBaseData();
							}else{
								setCoinShop();
								gameState.setGameSubScene(gl, 2);
							}
						}
					}else{
						//gold
						PRICE =  common.itemData[itemIndex[grp.nTouchMenuIdx]].nMax;
						if(PRICE > common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])){
							PRICE = common.itemData[itemIndex[grp.nTouchMenuIdx]].nPrice*-1;
							if(gameState.addGold(PRICE)){
								common.userData.setItemCount(
										itemIndex[grp.nTouchMenuIdx], 
										common.userData.getItemCount(itemIndex[grp.nTouchMenuIdx])+1);
								gameState.saveBaseData();
							}else{
								setCoinShop();
								gameState.setGameSubScene(gl, 1);
							}
						}
					}
					break;
					
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}
			
			grp.getToucButtonIdx();
			// Only the back tap's slide reports type 1, so the scene changes only after the player
			// chose to leave and the footer stopped.
			if(subMenuFooter.type==1){
				if(!subMenuFooter.bWork){
					gameState.setGameScene(gl,1);
				}
			}
		}
	}
	/**
	 * Lets the player pick items to carry into an infinity battle and starts it. Draw order fixes
	 * the tap indices: drawInfinityGold gives 0–2, the start button is 3, item cells are 4–13 and
	 * the three carry slots 14–16. Item types 0, 1 and 4 are never listed, and icon frames count
	 * only the listed types.
	 */
	public void drawGameInfinitySubMenuItemSelect(GL10 gl){
		int i;
		float posY;
		grp.drawAni(gl, ANI_MENUUI, 
				grp.lcdW/2, 
				grp.lcdH/2, 2, grp.aniTicker[1]);
		
		menuPE.update(0.05f);
		menuPE.renderParticles(gl,0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  nInfiMenuPos*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW +  (nInfiMenuPos-1200)*common.nMenuScale, 
				grp.lcdH/2, 27, 0);
		nInfiMenuPos+=0.5f;
		if(nInfiMenuPos >1300){
			nInfiMenuPos = 0;
		}
		
		//Ui
		grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, 
					grp.lcdH/2, 3, 0);
		
		// Buttons are reset before the header so all buttons registered below follow the order
		// described above.
		grp.resetButton();
		posY  = grp.movingPopupProc2(subMenuHeader);
		for(i =0;i<6;i++){
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					grp.lcdW/2, posY, 5, i*2);
		}
	
		posY  = grp.movingPopupProc2(subMenuLeft);
		grp.drawAniOneFrame(gl, ANI_MENUUI,
				grp.lcdW/2, posY, 25, 1);
		
		drawInfinityGold(gl);
		
		// The start button, registered right after the gold and gem buttons, becomes tap index 3.
		grp.drawButton(gl, ANI_MENUUI, 
				25, 3,4,
				grp.lcdW/2, posY, 0, false);

		// p counts grid cells, index1 counts listed item types passed (the icon frame), and
		// nItemType is where the search for the next owned type resumes.
		int p = 0;
		int index1=-1, nItemType=0;
		for(int f = 5;f<18;f++){
			
			grp.drawButton(gl, ANI_MENUUI, 
					25, f,f,
					grp.lcdW/2, posY, 0, false);
			// Only the first ten of the thirteen buttons are item cells; the last three are carry
			// slots drawn further down.
			if(f<15){
				// find the next owned item, counting item icons on the way
				for(int j = nItemType;j<CommonHeader.MAX_ITEMDATA;j++){
					if(j <=1 || j ==4 ) continue;
					index1++;
					if(common.userData.getItemCount(j)> 0){
						nItemType = j;
						break;
					}
				}
				
				// When no owned type remains the cell is left empty, but p still advances so cells
				// keep their positions.
				if(common.userData.getItemCount(nItemType)<= 0 || nItemType>=CommonHeader.MAX_ITEMDATA){
					p++;
					nItemType++;
					continue;
				}
				
				// With listed types 2, 3 and 5 owning 0, 2 and 1 units, the first cell shows type
				// 3 with frame 1 and the second shows type 5 with frame 2.
				float x=grp.lcdW/2+ grp.getObjX(ANI_MENUUI, 25, p+5, 0);
				float y= posY+grp.getObjY(ANI_MENUUI, 25, p+5, 0);
				grp.drawAniOneFrame(gl, ANI_MENUUI,
						x, y, 20, index1);
				
				// The selected cell also shows the item's name, count and description, using
				// index1 as the string offset.
				if(p == nMenu){
					grp.fntSetSize(1.0f);
					grp.setColor(0xffffff);
					grp.drawString(gl, 
						grp.lcdW/2-254*common.nMenuScale, posY+60*common.nMenuScale, common.strDataInfinity.str[index1+2], 16);
					
					String str = "x"+common.userData.getItemCount(nItemType);
					grp.drawString(gl, grp.lcdW/2+74*common.nMenuScale, 
							posY+60*common.nMenuScale, str, 16);
					grp.fntSetSize(0.7f);
					grp.drawString(gl, 
						grp.lcdW/2-254*common.nMenuScale,
						posY+100*common.nMenuScale, common.strDataInfinity.str[index1+126], 16);
				
				}
				
				p++;
				nItemType++;
			}
		}
		
		//cursor
		float x=grp.lcdW/2+ grp.getObjX(ANI_MENUUI, 25, nMenu+5, 0);
		float y= posY+grp.getObjY(ANI_MENUUI, 25, nMenu+5, 0);
		grp.drawAni(gl, ANI_MENUUI,
				x, y, 26, 
				grp.aniTicker[10]);
		
		//Slot
		int nSlotIconIdx;
		for(i =0;i<CommonHeader.MAX_ITEM_SLOT_NUM;i++){
			if(common.itemSlotData[i].nType == -1) continue;
			
			//find resource index
			nSlotIconIdx = 0;
			for(int j = 0; j<CommonHeader.MAX_ITEMDATA;j++){
				if(j <=1 || j ==4 )continue;
				if(j==common.itemSlotData[i].nType) break;
				nSlotIconIdx++;
			}
			x=grp.lcdW/2+ grp.getObjX(ANI_MENUUI,   25, i+15, 0);
			y= posY+grp.getObjY(ANI_MENUUI, 25, i+15, 0);
			
			grp.drawAniOneFrame(gl, ANI_MENUUI,
					x, y,
					20, nSlotIconIdx);
			
			//button
			grp.drawAniOneObj(gl, ANI_MENUUI,
					grp.lcdW/2, posY, 25, 2, i);
		}
		
		// Scenes 52 and 53 are the gold and gem shops opened from this screen; both return to
		// scene 50.
		if(common.nScene== 52){
			if(drawCoinShop(gl)){
				common.nScene = 50;
			}
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 1, 0);
			
		}else if(common.nScene== 53){
			if(drawGemShop(gl)){
				common.nScene = 50;
			}
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 1, 0);

		}else{
			grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 1, 0);
			
			//menu slot touch
			if (grp.bTouchMenuWork && common.nScene == 50) {
				// Taps act only in scene 50, so none fire during a shop or the exit slide.
				switch(grp.nTouchMenuIdx){
				// Slides the panel off and enters scene 51; the check at the end returns to scene
				// 1 once the slide stops.
				case 0:
					grp.setMovingPopup(subMenuLeft, 
							grp.lcdH/2, -grp.lcdH , 
							2.0f*common.nMenuScale, 
							0, 0, 0);
					grp.setMovingPopup(subMenuHeader, 
							-grp.lcdH/2, grp.lcdH/2, 
							2.0f*common.nMenuScale, 
							0, 0, 1);
					
					gameState.setGameScene(gl, 51);
					break;
					
				case 1: //gem
					setCoinShop();
					gameState.setGameScene(gl, 53);
					break;
					
				case 2:
					setCoinShop();
					gameState.setGameScene(gl, 52);
					break;
					
				// Starts the battle: frees menu resources, resets waves, loads wave data and the
				// loading animation, and enters GAME_INFINITY_LOAD so paint loads battle resources
				// next frame.
				case 3:
					freeMainMenuRes(gl);
					common.waveData.waveCount = 0;
					// The wave count was just reset, so waveCount % 96 is 0 and the first wave
					// loads.
					battle.loadWaveData(common.waveData.waveCount%96);
					
					gameState.setGameState(gl, GAME_INFINITY_LOAD);
					common.bResultShowOpenMessage=false;
					common.nOpenUnit[0]=-1;
					common.nOpenUnit[1]=-1;
					
					common.ANI_LOADING = grp.loadAniData(R.raw.gap_loading, common.nMenuScale);
					grp.loadGID(gl, R.raw.gid_loading, common.nMenuScale);
					grp.setAniGIDGroupID(common.ANI_LOADING, 0,R.raw.gid_loading);
					break;
					
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					// Finds the nMenu-th owned, listed item type, the same order the grid uses;
					// cell 2 with owned types 3, 5 and 7 picks type 7.
					nMenu =  grp.nTouchMenuIdx -4;
					int idx = 0;
					int nSelItemType = -1;
					for(index1 = 0;index1<CommonHeader.MAX_ITEMDATA;index1++){
						if(common.userData.getItemCount(index1)<= 0) continue;
						if(index1<=1|| index1 ==4 ) continue;
						if(idx == nMenu){
							nSelItemType = index1;
							break;
						}
						idx++;
					}
					//equip
					int nNotEquipped=1;
					for(int j =0;j<CommonHeader.MAX_ITEM_SLOT_NUM;j++){
						if(common.itemSlotData[j].nType == nSelItemType){
							nNotEquipped=0;
							break;
						}
					}
					if(nNotEquipped==0) break;
					// Type 6 can be listed but is never placed in a carry slot.
					if(nSelItemType==6) break;
					
					// The item goes into the first empty slot; with all slots full the tap does
					// nothing.
					for(int j =0;j<CommonHeader.MAX_ITEM_SLOT_NUM;j++){
						if(common.itemSlotData[j].nType == -1){
							common.itemSlotData[j].nType = (byte) nSelItemType;
							break;
						}
					}
					
					break;
					
				// Slot buttons 14–16 clear carry slots 0–2.
				case 14:
				case 15:
				case 16:
					if(common.itemSlotData[grp.nTouchMenuIdx-14].nType != -1){
						common.itemSlotData[grp.nTouchMenuIdx-14].nType = -1;
					}
					break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}
			
			grp.getToucButtonIdx();
			// Scene 51 is the exit slide; when it stops, the screen returns to scene 1.
			if(common.nScene== 51){
				if(!subMenuLeft.bWork){
					gameState.setGameScene(gl,1);
				}
			}
		}
	}

	/**
	 * Draws the world-map menu and its overlays for scenes 0–4 and the scenes 996, 997 and 999,
	 * and handles their taps. Scenes 1–4 draw hero, unit or item upgrade lists over the map; 996
	 * and 997 show the ending; 999 loads menu resources and centres the map. Scene 0 and a
	 * finished 999 continue past the switch to map panning and zooming, then to whichever
	 * sub-scene is open: 10 the stage popup, 1, 2 and 4 the deck popups, 3 the gold shop, 9999 the
	 * ranking.
	 */
	public void drawGameMenu(GL10 gl)
	{
		// leaving this block skips straight to the final overlay frame
		menuBlock:
		{
			// Breaking out of this switch continues to the map code; leaving the labelled block
			// instead goes straight to the overlay frame.
			switch(common.nScene)
			{
			// Scene 0 does nothing here and continues to the map code.
			case 0:
				break;

			case 1:
			case 2:
			case 3:
			case 4:
				{
					// The lists are drawn over the world map, which is drawn first each frame.
					drawWorldMap(gl);
					grp.resetButton();

					// The list panel slides vertically; everything in it is placed relative to
					// this y.
					float movingY = grp.movingPopupProc2(movingPopup);

					grp.drawAni(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 10, common.menuTicker[0]);
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 8, 0);
					for(int i=0; i<3; i++)
					{
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 12, i*2);
					}
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY, 16, 0);
					grp.drawAni(gl, ANI_MENUUI, grp.lcdW/2+459*common.nMenuScale, movingY-212*common.nMenuScale-grp.getScrollBarPos(540*common.nMenuScale), 34, common.menuTicker[3]);

					// Draw order fixes tap indices: the three tab buttons are 0–2, the close
					// button 3, the gold button 4, and list rows start at 5.
					grp.drawButton(gl, ANI_MENUUI, 17, common.nScene == 1?0:1, common.nScene == 1?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 18, common.nScene == 2?0:1, common.nScene == 2?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 19, common.nScene == 3?0:1, common.nScene == 3?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 8, 0, common.nSubScene == 1?0:1, grp.lcdW/2, movingY, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 9, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);

					// Clips drawing to the list window so scrolled rows do not spill outside the
					// panel.
					grp.setClip(gl, grp.lcdW/2-315*common.nMenuScale, movingY-236*common.nMenuScale, 760*common.nMenuScale, 522*common.nMenuScale);
					grp.getScrollPosY();

					// Each row registers its button before its content, so row i is tap index i+5
					// whether or not the row is locked.
					for(int i=0; i<grp.getScrollTotalMenu(); i++)
					{
						float nX = grp.lcdW/2+70*common.nMenuScale;
						float nY = grp.getScrollMenuPos(i) + movingY - grp.lcdH/2;

						if(common.nScene == 3)
						{
							grp.drawButton(gl, ANI_MENUUI, 21, 0, 1, grp.lcdW/2+70*common.nMenuScale, nY, 0, false);
						}
						else
						{
							grp.drawButton(gl, ANI_MENUUI, 20, 0, 1, grp.lcdW/2+70*common.nMenuScale, nY, 0, false);
						}

						switch(common.nScene)
						{
						// Hero rows show a lock and the stage that unlocks the hero, unless the
						// hero is open or cheat mode is on.
						case 1:
							{
								// stat icon frame per hero row, -1 for none
								byte[][] nStatIcon =
								{
									{4,0,5},
									{4,0,5},
									{0,-1,-1},
									{5,-1,-1},
									{4,-1,-1},
									{1,-1,-1},
									{2,-1,-1},
									{1,-1,-1},
									{3,-1,-1},
									{0,-1,-1},
									{5,-1,-1},
									{6,-1,-1},
									{7,-1,-1},
									{8,-1,-1},
								};

								grp.fntSetSize(1.0f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-140*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[i+87], 0);

								// Locked heroes show the unlock stage between strings 28 and 29 in
								// red.
								if(common.userData.getHeroOpen(i) == false && common.bCheat == false)
								{
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 23, 0);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, 1);

									grp.setARGB(0xFFFF0000);
									grp.fntSetSize(0.65f);
									String str = common.strDataMainMenu.str[28] + " " + common.heroData[i].UNLOCK_STAGE + common.strDataMainMenu.str[29];
									grp.drawString(gl, nX-200*common.nMenuScale, nY+10*common.nMenuScale, str, 0);
								}
								else
								{
									// Frame 6 replaces the normal frame once the hero reaches
									// MAX_LEVEL.
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, common.userData.getHeroLevel(i) < common.heroData[i].MAX_LEVEL?0:6);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-302*common.nMenuScale, nY, 35, i);

									grp.setARGB(0xFFFFFFFF);
									grp.fntSetSize(1.0f);
									String str = common.strDataMainMenu.str[31] + " " + (common.userData.getHeroLevel(i)+1);
									grp.drawString(gl, nX-140*common.nMenuScale, nY+10*common.nMenuScale, str, 0);

									// Up to three stat lines per hero; table entries of -1 are
									// skipped.
									for(int j=0; j<3; j++)
									{
										if(nStatIcon[i][j] != -1)
										{
											grp.drawAniOneFrame(gl, ANI_MENUUI, nX-230*common.nMenuScale, nY-30*common.nMenuScale + j*30*common.nMenuScale, 36, nStatIcon[i][j]);

											switch(i)
											{
											case 0:
											case 1:
												if(j==0)
												{
													// Shown attack is the base maximum attack times
													// DAMAGE/10 in integer arithmetic; 50 with DAMAGE 12
													// shows 60.
													str = "" + gameState.getHeroNormalMaxAtt0(i, common.userData.getHeroLevel(i))*common.heroData[i].DAMAGE[0]/10;
												}
												else if(j==1)
												{
													str = "" + gameState.getHeroNormalMaxAtt1(i, common.userData.getHeroLevel(i))*common.heroData[i].DAMAGE[1]/10;
												}
												else
												{
													str = "" + gameState.getHeroHP(i, common.userData.getHeroLevel(i));
												}
												break;
											case 2:
											case 4:
											case 5:
											case 6:
											case 7:
												str = "" + gameState.getHeroNormalMaxAtt0(i, common.userData.getHeroLevel(i))*common.heroData[i].DAMAGE[0]/10;
												break;
											case 3:
												str = "" + gameState.getHeroHP(i, common.userData.getHeroLevel(i));
												break;
											case 8:
												str = "" + (common.heroData[8].RECOVER_HP+common.userData.getHeroLevel(8));
												break;
											case 9:
												str = "" + gameState.getHeroPowerup(9, common.userData.getHeroLevel(9));
												break;
											case 10:
												str = "" + gameState.getHeroMaxHpup(10, common.userData.getHeroLevel(10));
												break;
											case 11:
												str = "" + gameState.getHeroOILTANK(11, common.userData.getHeroLevel(11));
												break;
											case 12:
												str = "" + (common.userData.getHeroLevel(12)+1);
												break;
											case 13:
												str = "" + (gameState.getHP(CommonHeader.TYPE_ARMY_BASE, common.userData.getHeroLevel(13))+1);
												break;
											}

											grp.fntSetSize(0.6f);
											grp.drawString(gl, nX-200*common.nMenuScale, nY-35*common.nMenuScale + j*30*common.nMenuScale, str, 16);
										}
									}

									// Heroes below their maximum level show the cost of the next
									// level.
									if(common.userData.getHeroLevel(i) < common.heroData[i].MAX_LEVEL)
									{
										grp.drawNumber(gl, nX+320*common.nMenuScale, nY+10*common.nMenuScale, gameState.getHeroUpgradeCost(i, common.userData.getHeroLevel(i)+1), 2, ANI_MENUUI, 42, 27f*common.nMenuScale, 35f*common.nMenuScale);
									}
								}
							}
							break;

						case 2:
							{
								grp.fntSetSize(1.0f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-140*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[i], 0);

								// Unit rows follow the same lock rule as hero rows.
								if(common.userData.getUnitOpen(i) == false && common.bCheat == false)
								{
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 23, 0);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, 1);

									grp.setARGB(0xFFFF0000);
									grp.fntSetSize(0.65f);
									String str = common.strDataMainMenu.str[28] + " " + common.unitData[i].UNLOCK_STAGE + common.strDataMainMenu.str[29];
									grp.drawString(gl, nX-200*common.nMenuScale, nY+20*common.nMenuScale, str, 0);
								}
								else
								{
									// Units cap at level 99 internally, shown as 100 because
									// displayed levels add 1.
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, common.userData.getUnitLevel(i) < 99?0:6);

									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-302*common.nMenuScale, nY, 44, i);

									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-230*common.nMenuScale, nY-30*common.nMenuScale+0*common.nMenuScale, 36, i==CommonHeader.TYPE_ARMY_HEALER?3:5);
									grp.drawAniOneFrame(gl, ANI_MENUUI, nX-230*common.nMenuScale, nY-30*common.nMenuScale+30*common.nMenuScale, 36, 4);

									// Stored levels start at 0, so the displayed level is the
									// stored value plus 1.
									String str = common.strDataMainMenu.str[31] + " " + (common.userData.getUnitLevel(i)+1);
									grp.fntSetSize(1.0f);
									grp.drawString(gl, nX-140*common.nMenuScale, nY+10*common.nMenuScale, str, 0);

									for(int j=0; j<2; j++)
									{
										if(j==0) str = "" + gameState.getHP(i, common.userData.getUnitLevel(i));
										else if(j==1) str = "" + gameState.getMaxAtt(i, common.userData.getUnitLevel(i))*common.unitData[i].DAMAGE/10;

										grp.fntSetSize(0.6f);
										grp.drawString(gl, nX-200*common.nMenuScale, nY-35*common.nMenuScale + j*30*common.nMenuScale, str, 16);
									}

									if(common.userData.getUnitLevel(i) < 99)
									{
										grp.drawNumber(gl, nX+320*common.nMenuScale, nY+10*common.nMenuScale, gameState.getUpgradeCost(i, common.userData.getUnitLevel(i)+1), 2, ANI_MENUUI, 42, 27f*common.nMenuScale, 35f*common.nMenuScale);
									}
								}
							}
							break;

						case 3:
							{
								grp.drawAniOneFrame(gl, ANI_MENUUI, nX-302*common.nMenuScale, nY, 45, i);
								// Item rows show frame 2 while more can be bought and frame 4 at
								// the maximum count.
								grp.drawAniOneFrame(gl, ANI_MENUUI, nX, nY, 24, common.userData.getItemCount(i)<common.itemData[i].nMax?2:4);

								grp.fntSetSize(1.0f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-238*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[i+22], 0);

								grp.drawString(gl, nX+93*common.nMenuScale, nY-45*common.nMenuScale, common.strDataMainMenu.str[61], 0);

								String str = "" + common.userData.getItemCount(i);
								grp.drawString(gl, nX+122*common.nMenuScale, nY-45*common.nMenuScale, str, 0);

								grp.fntSetSize(0.6f);
								grp.setARGB(0xFFFFFFFF);
								grp.drawString(gl, nX-238*common.nMenuScale, nY+20*common.nMenuScale, common.strDataMainMenu.str[i+43], 0);

								grp.drawNumber(gl, nX+320*common.nMenuScale, nY+10*common.nMenuScale, common.itemData[i].nPrice, 2, ANI_MENUUI, 42, 27f*common.nMenuScale, 35f*common.nMenuScale);
							}
							break;
						}
					}

					grp.setClip(gl, 0, 0, grp.lcdW, grp.lcdH);

					// The gold shop opened from the list draws on top and returns early, so list
					// taps are not processed underneath.
					if(common.nSubScene == 4)
					{
						if(drawCoinShop(gl))
						{
							common.nSubScene = 0;
						}
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
						return;
					}

					// Sub-scenes 1 and 2 mean the upgrade popup (and its shop) is open, so list
					// taps are handled only outside them.
					if(common.nSubScene != 1 && common.nSubScene != 2)
					{
						if(grp.bTouchMenuWork)
						{
							// Indices 0–2 switch tabs, 3 closes the panel, 4 opens the gold shop
							// and higher values select row index-5.
							switch(grp.nTouchMenuIdx)
							{
							case 0:
								gameState.setGameScene(gl, 1);
								// Each tab resets the scroll with its row count: 14 heroes, 10
								// units or 6 items.
								grp.setScroll(14, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
								break;

							case 1:
								gameState.setGameScene(gl, 2);
								grp.setScroll(10, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
								break;

							case 2:
								gameState.setGameScene(gl, 3);
								grp.setScroll(6, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
								break;

							case 3:
								grp.setMovingPopup(movingPopup, grp.lcdH/2, -grp.lcdH, 4*common.nMenuScale, 3.0f, 1.0f, 0);
								break;

							case 4:
								gameState.setGameSubScene(gl, 4);
								setCoinShop();
								break;

							// Rows that cannot be upgraded open no popup.
							default:
								nSelectedIdx = grp.nTouchMenuIdx-5;
								if(common.nScene == 1)
								{
									// Evaluates as (open and below max level) or cheat, so cheat
									// mode opens any hero's popup.
									if(common.userData.getHeroOpen(nSelectedIdx) && common.userData.getHeroLevel(nSelectedIdx) < common.heroData[nSelectedIdx].MAX_LEVEL || common.bCheat)
									{
										gameState.setGameSubScene(gl, 1);
										grp.resetTicker(common.menuTicker[18]);
										grp.bPopup = true;
									}
								}
								else if(common.nScene == 2)
								{
									if(common.userData.getUnitOpen(nSelectedIdx) && common.userData.getUnitLevel(nSelectedIdx) < 99)
									{
										gameState.setGameSubScene(gl, 1);
										grp.resetTicker(common.menuTicker[18]);
										grp.bPopup = true;
									}
								}
								else
								{
									// Item rows always open their popup; the maximum count is
									// checked when buying.
									gameState.setGameSubScene(gl, 1);
									grp.resetTicker(common.menuTicker[18]);
									grp.bPopup = true;
								}
								break;
							}
							sound.playEffectSound(R.raw.mp3_sfx_button, false);
							grp.bTouchMenuWork = false;
						}
						grp.getToucButtonIdx();

						// The close slide has finished, so the list scene ends and the map
						// returns.
						if(movingPopup.bEnd)
						{
							gameState.setGameScene(gl, 0);
						}
						// Skips the map code below; only the overlay frame is drawn before
						// returning.
						break menuBlock;
					}

					// string index per hero stat row; values above 100 are descriptions
					byte[][] strNum =
					{
						{34,35,32},
						{34,35,32},
						{33,-1,102},
						{62,-1,103},
						{33,-1,104},
						{33,-1,105},
						{33,-1,106},
						{33,-1,107},
						{36,-1,108},
						{37,-1,109},
						{38,-1,110},
						{39,-1,111},
						{40,-1,112},
						{38,-1,113},
					};

					// Pivot used by getPosByScale so the popup's text and icons scale around the
					// screen centre along with its frames.
					LibGraphics.Vector2f screenCenter = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

					grp.setColor(0x000000);
					float nScale = 1.0f;
					// During the first 10 frames the popup grows with tic/10 while the dim overlay
					// fades in at tic*15; tic 4 gives scale 0.4 and alpha 60.
					if(common.menuTicker[18].nTic < 10)
					{
						nScale = ((float)common.menuTicker[18].nTic)/10.0f;
						grp.setAlpha(common.menuTicker[18].nTic*15);

						// The bounce is armed on the last growth frame so the scale follows 1 -
						// nNow from then on.
						if(common.menuTicker[18].nTic == 9)
						{
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
						}
					}
					else
					{
						// After the growth phase the scale follows the bounce and the overlay
						// stays at alpha 150.
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						nScale = (1.0f-common.BOUNCE_MENUPOPUP.nNow);
					}

					grp.setAniSize(nScale);
					grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);

					grp.resetButton();
					grp.setAlpha(256);
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 39, 0);
					// Tap index 0 confirms and 1 closes; the item popup uses different frames for
					// the confirm button.
					grp.drawButton(gl, ANI_MENUUI, 40, common.nScene == 3?2:0, common.nScene == 3?3:1,  grp.lcdW/2, grp.lcdH/2, 0, false);
					grp.drawButton(gl, ANI_MENUUI, 33, 0, 1,  grp.lcdW/2, grp.lcdH/2, 0, false);

					switch(common.nScene)
					{
					case 1:
						{
							grp.setColor(0xFFFFFF);
							LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-235*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale), screenCenter, nScale);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, 11);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, nSelectedIdx);

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+(-179)*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx+87], 0);

							// Table entries above 100 are descriptions drawn further left at 0.7
							// of the popup scale; smaller entries are stat labels.
							for(int i=0; i<3; i++)
							{
								if(strNum[nSelectedIdx][i] != -1)
								{
									grp.fntSetSize(0.7f);
									// Description entries get their own position and a 0.7 scale
									// factor.
									if(strNum[nSelectedIdx][i]>100)
									{
										temp = LibMath.Vector2fMake(grp.lcdW/2-260*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale);
										temp = LibMath.getPosByScale(temp, screenCenter, 0.7f*nScale);
									}
									else
									{
										temp = LibMath.Vector2fMake(grp.lcdW/2-179*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale);
										temp = LibMath.getPosByScale(temp, screenCenter, nScale);
									}
									grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[strNum[nSelectedIdx][i]], 0);
								}
							}

							temp = LibMath.Vector2fMake(grp.lcdW/2+70*common.nMenuScale, grp.lcdH/2+165*common.nMenuScale);
							temp = LibMath.getPosByScale(temp, screenCenter, nScale);
							grp.drawNumber(gl, temp.x, temp.y, gameState.getHeroUpgradeCost(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+1), 18, ANI_MENUUI, 42, 27*common.nMenuScale*nScale, 35*common.nMenuScale*nScale);

							// Two columns compare the current level (j = 0) with the next level (j
							// = 1).
							for(int j=0; j<2; j++)
							{
								grp.setColor(0xFFFFFF);
								LibGraphics.Vector2f pos = LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-110*common.nMenuScale);
								pos = LibMath.getPosByScale(pos, screenCenter, nScale);
								String str = common.strDataMainMenu.str[30] + " " + (common.userData.getHeroLevel(nSelectedIdx)+1+j);
								grp.fntSetSize(1.0f);
								grp.drawString(gl, pos.x, pos.y, str, 1);

								for(int i=0; i<3; i++)
								{
									if(strNum[nSelectedIdx][i] != -1 && strNum[nSelectedIdx][i] < 100)
									{
										switch(nSelectedIdx)
										{
										case 0:
										case 1:
											if(i==0)
											{
												str = "" + gameState.getHeroNormalMaxAtt0(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j)*common.heroData[nSelectedIdx].DAMAGE[0]/10;
											}
											else if(i==1)
											{
												str = "" + gameState.getHeroNormalMaxAtt1(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j)*common.heroData[nSelectedIdx].DAMAGE[1]/10;
											}
											else
											{
												str = "" + gameState.getHeroHP(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j);
											}
											break;

										case 2:
										case 4:
										case 5:
										case 6:
										case 7:
											str = "" + gameState.getHeroNormalMaxAtt0(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j)*common.heroData[nSelectedIdx].DAMAGE[0]/10;
											break;
										case 3:
											str = "" + gameState.getHeroHP(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+j);
											break;
										case 8:
											str = "" + (common.heroData[8].RECOVER_HP+common.userData.getHeroLevel(8)+j);
											break;
										case 9:
											// Hero 9's value is shown as a percentage.
											str = gameState.getHeroPowerup(9, common.userData.getHeroLevel(9)+j) + "%";
											break;
										case 10:
											str = "" +  gameState.getHeroMaxHpup(10, common.userData.getHeroLevel(10)+j);
											break;
										case 11:
											str = "" +  gameState.getHeroOILTANK(11, common.userData.getHeroLevel(11)+j);
											break;
										case 12:
											str = "" + (common.userData.getHeroLevel(12)+1+j);
											break;
										case 13:
											str = "" + (gameState.getHP(CommonHeader.TYPE_ARMY_BASE, common.userData.getHeroLevel(13)+j)+1);
											break;
										}

										LibGraphics.Vector2f pos2 = LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale);
										pos2 = LibMath.getPosByScale(pos2, screenCenter, nScale);
										grp.fntSetSize(1.0f);
										grp.drawString(gl, pos2.x, pos2.y, str, 1);
									}
								}
							}
						}
						break;

					case 2:
						{
							grp.setColor(0xFFFFFF);
							LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-235*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale), screenCenter, nScale);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, 11);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 44, nSelectedIdx);

							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+(-179)*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.fntSetSize(1.0f);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx], 0);

							// Unit popups always have two stat lines; the first label differs for
							// the healer unit.
							for(int i=0; i<2; i++)
							{
								temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-179*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale), screenCenter, nScale);
								grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[i==0?(nSelectedIdx==CommonHeader.TYPE_ARMY_HEALER?41:33):32], 0);
							}

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+70*common.nMenuScale, grp.lcdH/2+165*common.nMenuScale), screenCenter, nScale);
							grp.drawNumber(gl, temp.x, temp.y, gameState.getUpgradeCost(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+1), 18, ANI_MENUUI, 42, 27*common.nMenuScale*nScale, 35*common.nMenuScale*nScale);

							for(int j=0; j<2; j++)
							{
								grp.setColor(0xFFFFFF);
								LibGraphics.Vector2f pos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
								String str = common.strDataMainMenu.str[30] + " " + (common.userData.getUnitLevel(nSelectedIdx)+1+j);
								grp.fntSetSize(1.0f);
								grp.drawString(gl, pos.x, pos.y, str, 1);

								for(int i=0; i<2; i++)
								{
									if(i==1)
									{
										str = "" + gameState.getHP(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+j);
									}
									else if(i==0)
									{
										str = "" + gameState.getMaxAtt(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+j)*common.unitData[nSelectedIdx].DAMAGE/10;
									}

									LibGraphics.Vector2f pos2 = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+100*common.nMenuScale + 120*common.nMenuScale*j, grp.lcdH/2-40*common.nMenuScale + i*40*common.nMenuScale), screenCenter, nScale);
									grp.fntSetSize(1.0f);
									grp.drawString(gl, pos2.x, pos2.y, str, 1);
								}
							}
						}
						break;

					case 3:
						{
							grp.setColor(0xFFFFFF);
							LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-235*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale), screenCenter, nScale);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, 11);
							grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 45, nSelectedIdx);

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+(-179)*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx+22], 0);

							String str = common.strDataMainMenu.str[61] + " " + common.userData.getItemCount(nSelectedIdx);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+220*common.nMenuScale, grp.lcdH/2-110*common.nMenuScale), screenCenter, nScale);
							grp.drawString(gl, temp.x, temp.y, str, 0);

							grp.fntSetSize(0.7f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2-260*common.nMenuScale, grp.lcdH/2-40*common.nMenuScale + 80*common.nMenuScale), screenCenter, 0.7f*nScale);
							grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[nSelectedIdx+43], 0);

							grp.fntSetSize(1.0f);
							temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2+70*common.nMenuScale, grp.lcdH/2+165*common.nMenuScale), screenCenter, nScale);
							grp.drawNumber(gl, temp.x, temp.y, common.itemData[nSelectedIdx].nPrice, 18, ANI_MENUUI, 42, 27*common.nMenuScale*nScale, 35*common.nMenuScale*nScale);
						}
						break;
					}

					// Advances the popup growth and bounce timing once per frame.
					common.menuTicker[18].nTic++;
					grp.setAniSize(1.0f);

					// A purchase that fails for lack of gold opens the shop as sub-scene 2;
					// closing it returns to the popup at sub-scene 1.
					if(common.nSubScene == 2)
					{
						if(drawCoinShop(gl))
						{
							common.nSubScene = 1;
						}
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
						return;
					}

					// Taps reach this handler only while no shop covers the popup.
					if(grp.bTouchMenuWork)
					{
						switch(grp.nTouchMenuIdx)
						{
						// Confirm spends gold through addGold with a negated cost; failure opens
						// the gold shop instead.
						case 0:
							if(common.nScene == 1)
							{
								// Heroes at their maximum close the popup without charging; a
								// successful upgrade also closes it when it reaches the maximum.
								if(common.userData.getHeroLevel(nSelectedIdx) < common.heroData[nSelectedIdx].MAX_LEVEL)
								{
									if(gameState.addGold(gameState.getHeroUpgradeCost(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+1)*-1))
									{
										gameState.calAchievement(14);
										common.userData.setHeroLevel(nSelectedIdx, common.userData.getHeroLevel(nSelectedIdx)+1);
										gameState.saveBaseData();
										if(common.userData.getHeroLevel(nSelectedIdx) == common.heroData[nSelectedIdx].MAX_LEVEL)
										{
											gameState.setGameSubScene(gl, 0);
											grp.bPopup = false;
										}
									}
									else
									{
										gameState.setGameSubScene(gl, 2);
										setCoinShop();
									}
								}
								else
								{
									gameState.setGameSubScene(gl, 0);
									grp.bPopup = false;
								}
							}
							else if(common.nScene == 2)
							{
								if(common.userData.getUnitLevel(nSelectedIdx) < 99)
								{
									if(gameState.addGold(gameState.getUpgradeCost(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+1)*-1))
									{
										gameState.calAchievement(12);
										common.userData.setUnitLevel(nSelectedIdx, common.userData.getUnitLevel(nSelectedIdx)+1);
										gameState.saveBaseData();
										if(common.userData.getUnitLevel(nSelectedIdx) == 99)
										{
											gameState.setGameSubScene(gl, 0);
											grp.bPopup = false;
										}
									}
									else
									{
										gameState.setGameSubScene(gl, 2);
										setCoinShop();
									}
								}
								else
								{
									gameState.setGameSubScene(gl, 0);
									grp.bPopup = false;
								}
							}
							else
							{
								// Items are bought one at a time up to their maximum, saving after
								// each purchase.
								if(common.userData.getItemCount(nSelectedIdx) < common.itemData[nSelectedIdx].nMax)
								{
									if(gameState.addGold(common.itemData[nSelectedIdx].nPrice*-1))
									{
										common.userData.setItemCount(nSelectedIdx, common.userData.getItemCount(nSelectedIdx)+1);
										gameState.saveBaseData();

										// The achievement needs every one of the first six items
										// to be exactly at its maximum count.
										boolean bAllMax = true;
										for(int i=0; i<6; i++)
										{
											if(common.userData.getItemCount(i) != common.itemData[i].nMax)
											{
												bAllMax = false;
											}
										}
										if(bAllMax)
										{
											gameState.calAchievement(13);
										}
									}
									else
									{
										gameState.setGameSubScene(gl, 2);
										setCoinShop();
									}
								}
							}
							break;

						// Closes the popup back to the list.
						case 1:
							gameState.setGameSubScene(gl, 0);
							grp.bPopup = false;
							break;
						}
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
					grp.setAniSize(1.0f);
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
					return;
				}

			// Loads the ending animation and two fresh tickers, then falls through into scene 996
			// in the same frame.
			case 997:
				ANI_TEMP = grp.loadAniData(R.raw.gap_ending, common.nMenuScale);

				grp.loadGID(gl, R.raw.gid_ending, common.nMenuScale);
				grp.setAniGIDGroupID(ANI_TEMP, 0, R.raw.gid_ending);

				grp.aniTicker[0] = new LibGraphics.ANITICKER();
				grp.aniTicker[1] = new LibGraphics.ANITICKER();

				// No break follows, so the ending starts drawing in this frame.
				common.nScene = 996;

			case 996:
				{
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW/2, grp.lcdH/2, 0, 1);

					grp.drawAniFromToFrame(gl,  ANI_TEMP,  grp.lcdW/2,  grp.lcdH, 1, 0, 1, grp.aniTicker[0], 100);

					grp.aniTicker[1].nTic++;

					grp.setColor(0x000000);
					// Fades in from black over 256 frames at alpha 256 - tic; taps are ignored
					// until the fade completes.
					if(grp.aniTicker[1].nTic < 256)
					{
						grp.setAlpha(256-grp.aniTicker[1].nTic);
						grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);
						return;
					}

					grp.resetButton();
					// A screen-sized empty button turns any tap into tap index 0.
					grp.drawEmptyButton(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH, false);
					if(grp.bTouchMenuWork)
					{
						// After a tap the ending frees its animation and scene 999 is set, so the
						// next frame reloads menu resources, and the open message for code 99 is
						// queued.
						if(grp.nTouchMenuIdx == 0)
						{
							gameState.setGameScene(gl, 0);
							sound.playSoundBg(R.raw.mp3_title, true);
						}
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
						grp.freeAniData(gl, ANI_TEMP);

						// The scene is set to 999 after any tap, so the menu resources and map
						// position are rebuilt on the next frame.
						gameState.setGameScene(gl, 999);

						if(common.userData.stageAllClear == false)
						{
							common.nOpenUnit[0] = 99;
							common.bResultShowOpenMessage = true;
						}

						common.nOpenUnit[0] = 99;
						common.bResultShowOpenMessage = true;
					}
					grp.getToucButtonIdx();
					return;
				}

			// loadMainMenuRes in this file always returns true, so loading completes in a single
			// frame.
			case 999:
				if(loadMainMenuRes(gl, common.nTic))
				{
					gameState.setGameScene(gl, 0);

					// Centres the map on the current stage at scale 1.4; a stage at x 300 on a
					// 1280-wide layout gives mapPos.x = 640 - 420 = 220.
					mapTempPos = new PointF(grp.lcdW/2, grp.lcdH/2);
					mapPos = new PointF(grp.lcdW/2, grp.lcdH/2);
					common.nMapScale = 1.4f;

					// Stage y is subtracted when drawing, so it is added here to bring the stage
					// to the centre.
					mapPos.x -= common.stagePosData[common.userData.getStage()].x*common.nMapScale;
					mapPos.y += common.stagePosData[common.userData.getStage()].y*common.nMapScale;

					gameState.releaseLoading();

					// Clearing every stage from 1 on in difficulty column 1 grants one
					// achievement, and column 2 another.
					boolean bAllClear = true;
					for(int i=1; i<CommonHeader.MAX_STAGEPOSDATA; i++)
					{
						if(!common.userData.stageClear[i][1])
						{
							bAllClear = false;
							break;
						}
					}

					if(bAllClear)
					{
						gameState.calAchievement(17);
					}

					// The same scan for difficulty column 2 grants a separate achievement.
					boolean bAllClearHard = true;
					for(int i=1; i<CommonHeader.MAX_STAGEPOSDATA; i++)
					{
						if(!common.userData.stageClear[i][2])
						{
							bAllClearHard = false;
							break;
						}
					}

					if(bAllClearHard)
					{
						gameState.calAchievement(18);
					}
				}
				break;

			// Unknown scenes skip the map and draw only the overlay.
			default:
				break menuBlock;
			}

			// Panning and zooming happen only while no popup is open.
			if(common.nSubScene == 0)
			{
				// Two active touches zoom: finger distance is divided by nMenuScale and 300, and
				// the change from the previous frame is added to the map scale. Fingers moving
				// from 600 to 630 pixels apart at menu scale 1 change the scale by 0.1.
				if(common.touchID[0] != 0 && common.touchID[1] != 0)
				{
					float nLen = LibMath.getLen(common.touchPoint[0].x, common.touchPoint[1].x, common.touchPoint[0].y, common.touchPoint[1].y)/common.nMenuScale/300.0f;

					// The -100 sentinel makes the first pinch frame a baseline, so zooming starts
					// from zero change.
					if(nMapStartScale == -100)
					{
						nMapStartScale = nLen;
					}

					// The start length is updated every frame, so each frame adds only its own
					// change.
					float nDelta = nLen - nMapStartScale;
					nMapStartScale = nLen;

					common.nMapScale += nDelta;

					if(common.nMapScale < CommonHeader.MIN_MAP_SCALE) common.nMapScale = CommonHeader.MIN_MAP_SCALE;
					if(common.nMapScale > CommonHeader.MAX_MAP_SCALE) common.nMapScale = CommonHeader.MAX_MAP_SCALE;
					bMapDragged = true;
				}
				else
				{
					// One touch pans the map by the finger's movement since the previous frame.
					if(common.touchID[0] != 0)
					{
						// The -999 sentinel marks the first frame of a drag; that frame only
						// records the finger position, so the map does not jump.
						if(mapTempPos.x == -999 || mapTempPos.y == -999)
						{
							mapTempPos.x = common.touchPoint[0].x;
							mapTempPos.y = common.touchPoint[0].y;
						}
						// Moving the finger left by 20 pixels moves the map centre left by 20
						// pixels.
						mapPos.y -= mapTempPos.y - common.touchPoint[0].y;
						mapPos.x -= mapTempPos.x - common.touchPoint[0].x;

						mapTempPos.x = common.touchPoint[0].x;
						mapTempPos.y = common.touchPoint[0].y;

						// Scroll deltas over 10 pixels count as a drag, so touchGameMenu then
						// ignores the release instead of selecting a stage.
						if(Math.abs(grp.nScrollX) > 10 || Math.abs(grp.nScrollY) > 10)
						{
							bMapDragged = true;
						}
					}
					else
					{
						mapTempPos.x = -999;
						mapTempPos.y = -999;
					}

					// Any frame without two touches resets the pinch baseline.
					nMapStartScale = -100;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}

				// Clamps the map so its edges stay on screen: at menu scale 1 and map scale 1.4
				// the map is 2688 wide, so mapPos.x is limited to between 1280-1344 = -64 and 1344
				// on a 1280-wide layout.
				float nFullMapWidth = 1920*common.nMenuScale*common.nMapScale;
				float nFullMapHeight = 1280*common.nMenuScale*common.nMapScale;

				float checkPosX = nFullMapWidth/2 - mapPos.x;
				float checkPosY = nFullMapHeight/2 - mapPos.y;

				// A negative value means the map's left or top edge has moved past the screen
				// edge, so the centre is pulled back.
				if(checkPosX < 0)
				{
					mapPos.x = nFullMapWidth/2;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}
				if(checkPosY < 0)
				{
					mapPos.y = nFullMapHeight/2;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}

				checkPosX = nFullMapWidth/2 - mapPos.x;
				checkPosY = nFullMapHeight/2 - mapPos.y;

				// Past the right or bottom limit the centre is set so the map edge meets the
				// screen edge.
				if(checkPosX > nFullMapWidth-grp.lcdW)
				{
					mapPos.x = -nFullMapWidth/2 + grp.lcdW;

					mapTempPosForScale.x = mapPos.x;
					mapTempPosForScale.y = mapPos.y;
				}
				if(checkPosY > nFullMapHeight-grp.lcdH)
				{
					mapPos.y = -nFullMapHeight/2 + grp.lcdH;

					mapTempPosForScale.x = mapPos.x/common.nMapScale;
					mapTempPosForScale.y = mapPos.y/common.nMapScale;
				}
			}

			// The map is redrawn after panning so this frame shows the clamped position.
			grp.resetButton();
			drawWorldMap(gl);

			// Without a popup the map buttons register for taps; with a popup only their frames
			// are drawn, so the map cannot be tapped. Tap index 0 returns to the title, 1 opens
			// the list, 5 the gold shop and 6 the ranking.
			if(common.nSubScene == 0)
			{
				grp.drawButton(gl, ANI_MENUUI, 8, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
				grp.drawButton(gl, ANI_MENUUI, 10, 11, grp.lcdW/2, grp.lcdH/2, 0, false);
				for(int i=0; i<3; i++)
				{
					grp.drawButton(gl, ANI_MENUUI, 12, i*2+0, i*2+1, grp.lcdW/2, grp.lcdH/2, 0, false);
				}

				grp.drawButton(gl, ANI_MENUUI, 9, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
				grp.drawButton(gl, ANI_MENUUI, 70, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
			}
			else
			{
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 8, 0);
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 10, 0);
				for(int i=0; i<3; i++)
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 12, i*2+0);
				}

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 9, 0);
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 70, 0);
			}

			// Unlock message popup, drawn with the same grow-and-bounce timing as the other
			// popups.
			if(common.bResultShowOpenMessage)
			{
				LibGraphics.Vector2f screenCenter = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

				grp.setColor(0x000000);
				float nScale = 1.0f;
				if(common.menuTicker[18].nTic < 10)
				{
					nScale = ((float)common.menuTicker[18].nTic)/10.0f;
					grp.setAlpha(common.menuTicker[18].nTic*15);

					if(common.menuTicker[18].nTic == 9)
					{
						grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
					}
				}
				else
				{
					grp.bounceProc(common.BOUNCE_MENUPOPUP);
					grp.setAlpha(150);
					nScale = (1.0f-common.BOUNCE_MENUPOPUP.nNow);
				}

				grp.setAniSize(nScale);
				grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);

				grp.setAlpha(255);
				grp.resetButton();

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 63, 0);
				grp.drawButton(gl, ANI_MENUUI, 52, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);

				grp.setAniSize(1.0f);

				common.menuTicker[18].nTic++;

				grp.setColor(0xFFFFFF);
				grp.fntSetSize(1.0f);

				// nOpenUnit[0] values 98 and 99 show fixed messages; any other value except -1 is
				// a hero index shown with its portrait and name.
				if(common.nOpenUnit[0] == 98)
				{
					grp.setAniSize(nScale);
					LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale), screenCenter, nScale);

					grp.drawString(gl, temp.x, temp.y, "Unlock Hero Mode!!!", 17);
				}
				else if(common.nOpenUnit[0] == 99)
				{
					grp.setAniSize(nScale);
					LibGraphics.Vector2f temp = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-30*common.nMenuScale), screenCenter, nScale);

					grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[115], 17);
				}
				else
				{
					if(common.nOpenUnit[0] != -1)
					{
						LibGraphics.Vector2f temp = LibMath.Vector2fMake(grp.lcdW/2-130*common.nMenuScale, grp.lcdH/2-50*common.nMenuScale);
						temp = LibMath.getPosByScale(temp, screenCenter, nScale);
						grp.setAniSize(nScale*0.7f);
						grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 35, common.nOpenUnit[0]);

						grp.setAniSize(nScale);
						temp = LibMath.Vector2fMake(grp.lcdW/2-90*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale);
						temp = LibMath.getPosByScale(temp, screenCenter, nScale);
						grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[common.nOpenUnit[0]+87], 16);
					}
				}

				// nOpenUnit[1] names a unit; it moves down 80 units when a hero line is also
				// shown.
				if(common.nOpenUnit[1] != -1)
				{
					LibGraphics.Vector2f temp = LibMath.Vector2fMake(grp.lcdW/2-130*common.nMenuScale, grp.lcdH/2-50*common.nMenuScale + (common.nOpenUnit[0] != -1?80*common.nMenuScale:0.0f));
					temp = LibMath.getPosByScale(temp, screenCenter, nScale);
					grp.setAniSize(nScale*0.7f);
					grp.drawAniOneFrame(gl, ANI_MENUUI, temp.x, temp.y, 44, common.nOpenUnit[1]);

					grp.setAniSize(nScale);
					temp = LibMath.Vector2fMake(grp.lcdW/2-90*common.nMenuScale, grp.lcdH/2-60*common.nMenuScale + (common.nOpenUnit[0] != -1?80*common.nMenuScale:0.0f));
					temp = LibMath.getPosByScale(temp, screenCenter, nScale);

					grp.drawString(gl, temp.x, temp.y, common.strDataMainMenu.str[common.nOpenUnit[1]], 16);
				}

				// Tap index 0 closes the message.
				if(grp.bTouchMenuWork)
				{
					switch(grp.nTouchMenuIdx)
					{
					case 0:
						{
							common.bResultShowOpenMessage = false;
						}
						break;
					}
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				grp.getToucButtonIdx();

				grp.setAniSize(1.0f);
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}

			else if(common.nSubScene == 10)
			{
				// Stage popup shown after a stage is tapped on the map, with the same
				// grow-and-bounce timing.
				LibGraphics.Vector2f screenCenter = LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2);

				grp.setColor(0x000000);
				float nScale = 1.0f;
				if(common.menuTicker[18].nTic < 10)
				{
					nScale = ((float)common.menuTicker[18].nTic)/10.0f;
					grp.setAlpha(common.menuTicker[18].nTic*15);

					if(common.menuTicker[18].nTic == 9)
					{
						grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f*common.nMenuScale, 0.025f*common.nMenuScale);
					}
				}
				else
				{
					grp.bounceProc(common.BOUNCE_MENUPOPUP);
					grp.setAlpha(150);
					nScale = (1.0f-common.BOUNCE_MENUPOPUP.nNow);
				}

				grp.setAniSize(nScale);
				grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);

				grp.setAlpha(255);
				grp.resetButton();

				// Draw order fixes tap indices: 0 closes, 1 and 2 choose the first two
				// difficulties, and 3, registered only after all stages are cleared, chooses the
				// third.
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 51, 0);
				grp.drawButton(gl, ANI_MENUUI, 52, 0, 1, grp.lcdW/2, grp.lcdH/2, 0, false);
				// A mark shows each difficulty already cleared on this stage.
				for(int i=0; i<2; i++)
				{
					grp.drawButton(gl, ANI_MENUUI, 54, i*2, i*2+1, grp.lcdW/2, grp.lcdH/2, 0, false);
					if(common.userData.stageClear[common.userData.getStage()][i])
					{
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 55, i);
					}
				}

				// Before every stage is cleared, the third difficulty shows a locked frame and
				// registers no button.
				if(common.userData.stageAllClear  == false)
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 54, 6);
				}
				else
				{
					grp.drawButton(gl, ANI_MENUUI, 54, 4, 5, grp.lcdW/2, grp.lcdH/2, 0, false);
					if(common.userData.stageClear[common.userData.getStage()][2])
					{
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 55, 2);
					}
				}

				grp.setAniSize(1.0f);

				common.menuTicker[18].nTic++;

				// Any difficulty choice opens the unit deck popup with a fresh slide and no entry
				// selected.
				if(grp.bTouchMenuWork)
				{
					switch(grp.nTouchMenuIdx)
					{
					case 0:
						{
							gameState.setGameSubScene(gl, 0);
						}
						break;

					// Sets common.nStageDifficult to 0, 1 or 2 before opening the deck popup.
					case 1:
						{
							common.nStageDifficult = 0;

							gameState.setGameSubScene(gl, 1);
							grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
							nSubSelectedIdx = 0;
						}
						break;

					case 2:
						{
							common.nStageDifficult = 1;

							gameState.setGameSubScene(gl, 1);
							grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
							nSubSelectedIdx = 0;
						}
						break;

					// The third difficulty is accepted only after every stage is cleared.
					case 3:
						{
							if(common.userData.stageAllClear )
							{
								common.nStageDifficult = 2;

								gameState.setGameSubScene(gl, 1);
								grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
								nSubSelectedIdx = 0;
							}
						}
						break;
					}
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				grp.getToucButtonIdx();

				grp.setColor(0xFFFFFF);
				grp.fntSetSize(1.0f);
				LibGraphics.Vector2f pos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-150*common.nMenuScale), screenCenter, nScale);
				// The stage title is built from the current stage number.
				String str = "Stage " + common.userData.getStage();
				grp.drawString(gl, pos.x, pos.y, str, 1);

				grp.fntSetSize(0.8f);

				LibGraphics.Vector2f posMsg = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2+30*common.nMenuScale), screenCenter, nScale);
				// An uncleared stage shows its bonus, and gold replaces the item name when both
				// are set; a cleared stage shows string 86.
				if(common.userData.stageStatus[common.userData.getStage()] != CommonHeader.STAGE_CLEAR)
				{
					if(common.stageData.CLEAR_BONUS_ITEM != -1)
					{
						str = new String(common.strDataMainMenu.str[(common.stageData.CLEAR_BONUS_ITEM + 22)]);
					}
					if(common.stageData.CLEAR_BONUS_GOLD != -1)
					{
						str = common.stageData.CLEAR_BONUS_GOLD + " GOLD";
					}
				}
				else
				{
					str = new String(common.strDataMainMenu.str[86]);
				}
				grp.drawString(gl, posMsg.x, posMsg.y, str, 1);

				grp.fntSetSize(0.8f);
				LibGraphics.Vector2f posClearMsg = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW/2, grp.lcdH/2-50*common.nMenuScale), screenCenter, nScale);
				// Each stage supplies its own message string index.
				str = common.strDataMainMenu.str[common.stageData.nStageClearMessage];
				grp.drawString(gl, posClearMsg.x, posClearMsg.y, str, 1);

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);

				return;
			}

			else if(common.nSubScene==3)
			{
				// The gold shop opened from the map returns to the map when its close slide ends.
				if(drawCoinShop(gl))
				{
					common.nSubScene = 0;
				}
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}

			else if(common.nSubScene == 9999)
			{
				// The ranking panel reuses the shop slide and returns to the map when it closes.
				if(drawRanking(gl))
				{
					common.nSubScene = 0;
				}
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}
			else if(common.nSubScene == 1
				|| common.nSubScene == 2
				|| common.nSubScene == 4)
			{
				// Deck popups: sub-scene 1 picks units, 2 picks items and 4 picks hero skills.
				// Next moves from 1 to 2 to 4 and then starts the battle, and close steps back the
				// same way.
				grp.setColor(0x000000);
				// The dim overlay fades in over 10 frames; switching popups sets the ticker to 20
				// so the overlay stays fully dimmed.
				if(common.menuTicker[19].nTic < 10)
				{
					grp.setAlpha(common.menuTicker[19].nTic*15);
				}
				else
				{
					grp.setAlpha(150);
				}

				grp.fillRect(gl, 0.0f, 0.0f, grp.lcdW, grp.lcdH);
				grp.resetButton();

				common.menuTicker[19].nTic++;

				grp.setAlpha(256);

				// The panel slides vertically; popup frame 60 belongs to the skill popup and 13 or
				// 37 to the others.
				float movingY = grp.movingPopupProc2(movingPopup);

				if(common.nSubScene == 4)
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY, 60, 0);
				}
				else
				{
					grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY, common.nSubScene==1?13:37, 0);
				}
				grp.drawButton(gl, ANI_MENUUI, 8, 0, 1,  grp.lcdW/2, grp.lcdH/2, 0, false);
				grp.drawButton(gl, ANI_MENUUI, 14, 0, 1, grp.lcdW/2+20*common.nMenuScale, grp.lcdH/2, 0, false);

				grp.setColor(0xFFFFFF);

				// A selected position under 10 shows the details of that entry among the available
				// ones.
				if(nSubSelectedIdx < 10)
				{
					grp.fntSetSize(1.0f);
					if(common.nSubScene == 1)
					{
						// Counts only open units (or all of them in cheat mode), so a selected
						// position of 2 means the third available unit.
						int nCount = 0;
						for(int i=0; i<10; i++)
						{
							if(common.userData.getUnitOpen(i)== false && common.bCheat == false) continue;
							if(nSubSelectedIdx == nCount)
							{
								grp.drawString(gl, grp.lcdW/2-245*common.nMenuScale, movingY + 30*common.nMenuScale, common.strDataMainMenu.str[i], 0);
								grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, movingY - 20*common.nMenuScale, 13, i==4?2:1);

								grp.fntSetSize(0.8f);
								String str = "" + (common.userData.getUnitLevel(i) + 1);
								grp.drawString(gl, grp.lcdW/2-205*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);

								str = "" + gameState.getHP(i, common.userData.getUnitLevel(i));
								grp.drawString(gl, grp.lcdW/2-105*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);

								str = "" + gameState.getMaxAtt(i, common.userData.getUnitLevel(i))*common.unitData[i].DAMAGE/10;
								grp.drawString(gl, grp.lcdW/2+45*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);

								str = "" + gameState.getResource(i, common.userData.getUnitLevel(i));
								grp.drawString(gl, grp.lcdW/2+200*common.nMenuScale, movingY + 91*common.nMenuScale, str, 0);
							}
							nCount++;
						}
					}
					else if(common.nSubScene == 2)
					{
						// Items with no units owned are skipped in the count.
						int nCount = 0;
						for(int i=0; i<CommonHeader.MAX_ITEMDATA; i++)
						{
							if(common.userData.getItemCount(i)  <= 0) continue;

							if(nSubSelectedIdx == nCount)
							{
								grp.fntSetSize(1.0f);
								grp.drawString(gl, grp.lcdW/2-245*common.nMenuScale, movingY + 30*common.nMenuScale, common.strDataMainMenu.str[i + 22], 0);

								String str = common.strDataMainMenu.str[61] + " " + common.userData.getItemCount(i);
								grp.drawString(gl, grp.lcdW/2+230*common.nMenuScale, movingY + 30*common.nMenuScale, str, 2);

								grp.fntSetSize(0.8f);
								grp.drawString(gl, grp.lcdW/2-240*common.nMenuScale, movingY + 91*common.nMenuScale, common.strDataMainMenu.str[i + 43], 0);
								break;
							}
							nCount++;
						}
					}
					else if(common.nSubScene == 4)
					{
						// Skill heroes are indices 1 to 5, so i+1 is used for both the open check
						// and the strings.
						int nCount = 0;
						for(int i=0; i<5; i++)
						{
							if(common.userData.getHeroOpen(i+1) == false && common.bCheat == false) continue;
							if(nSubSelectedIdx == nCount)
							{
								grp.fntSetSize(1.0f);
								String str = common.strDataMainMenu.str[i+88];
								grp.drawString(gl, grp.lcdW/2-245*common.nMenuScale, movingY + 20*common.nMenuScale, str, 0);

								grp.fntSetSize(0.8f);
								str = common.strDataMainMenu.str[i+101];
								grp.drawString(gl, grp.lcdW/2-240*common.nMenuScale, movingY + 75*common.nMenuScale, str, 0);
								break;
							}
							nCount++;
						}
					}
				}

				grp.setAlpha(255);
				// Each grid has ten cells, five per row and 95 units apart; icons are packed from
				// the first cell, so the sixth available entry sits in column 0 of the second row.
				if(common.nSubScene == 1)
				{
					int nCount = 0;
					for(int i=0; i<10; i++)
					{
						// Cell buttons use the loop index, so every cell registers a button even
						// when locked; this keeps tap indices 2–11 fixed.
						float nTempX = grp.lcdW/2-190*common.nMenuScale + ((i % 5)*95)*common.nMenuScale;
						float nTempY = movingY - 165*common.nMenuScale + ((i / 5)*95)*common.nMenuScale;

						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
						if(common.userData.getUnitOpen(i)== false && common.bCheat == false) continue;

						// Icons use the count of shown entries, so locked units leave no gaps.
						float nTempX2 = grp.lcdW/2-190*common.nMenuScale + ((nCount % 5)*95)*common.nMenuScale;
						float nTempY2 = movingY - 165*common.nMenuScale + ((nCount / 5)*95)*common.nMenuScale;

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX2, nTempY2, 44, i);
						nCount++;
					}
				}
				else if(common.nSubScene == 2)
				{
					int nCount = 0;
					for(int i=0; i<10; i++)
					{
						float nTempX = grp.lcdW/2-190*common.nMenuScale + ((i % 5)*95)*common.nMenuScale;
						float nTempY = movingY - 165*common.nMenuScale + ((i / 5)*95)*common.nMenuScale;

						// The item popup registers all ten cells but only the first six item types
						// can appear in them.
						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
					}

					// Owned items are packed like units, each with its owned count drawn over the
					// icon.
					for(int i=0; i<6; i++)
					{
						if(common.userData.getItemCount(i)  <= 0) continue;
						float nTempX2 = grp.lcdW/2-190*common.nMenuScale + ((nCount % 5)*95)*common.nMenuScale;
						float nTempY2 = movingY - 165*common.nMenuScale + ((nCount / 5)*95)*common.nMenuScale;

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX2, nTempY2, 45, i);

						float nTempNumX = nTempX2 + 30*common.nMenuScale;
						float nTempNumY = nTempY2 + 28*common.nMenuScale;
						grp.drawAniOneFrame(gl, common.ANI_COMMON, nTempNumX, nTempNumY, 3, 1);
						grp.drawNumber(gl, nTempNumX, nTempNumY, common.userData.getItemCount(i), 17, common.ANI_COMMON, 4, 6.0f, 6.0f);

						nCount++;
					}
				}
				else if(common.nSubScene == 4)
				{
					// The skill grid has five cells, so its slot buttons follow at tap indices 7
					// and 8.
					int nCount = 0;
					for(int i=0; i<5; i++)
					{
						float nTempX = grp.lcdW/2-190*common.nMenuScale + ((i % 5)*95)*common.nMenuScale;
						float nTempY = movingY - 115*common.nMenuScale + ((i / 5)*95)*common.nMenuScale;

						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
						if(common.userData.getHeroOpen(i+1) == false && common.bCheat == false) continue;

						float nTempX2 = grp.lcdW/2-190*common.nMenuScale + ((nCount % 5)*95)*common.nMenuScale;
						float nTempY2 = movingY - 115*common.nMenuScale + ((nCount / 5)*95)*common.nMenuScale;

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX2, nTempY2, 35, i+1);
						nCount++;
					}
				}

				grp.setAlpha(255);
				// Equipped unit slots sit in a row under the grid; their buttons come after the
				// grid cells.
				if(common.nSubScene == 1)
				{
					for(int i=0; i<CommonHeader.MAX_SLOT_NUM; i++)
					{
						float nTempX = grp.lcdW/2-235*common.nMenuScale + (i*95)*common.nMenuScale;
						float nTempY = movingY + 230*common.nMenuScale;

						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3, nTempX, nTempY, 0, false);
						if(common.slotData[i].nType == -1)
						{
							continue;
						}

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX, nTempY, 44, common.slotData[i].nType);
						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX+180*common.nMenuScale, nTempY-225*common.nMenuScale, 15, 0);
					}
				}
				else if(common.nSubScene == 2)
				{
					// Item slots also show the owned count of the carried item.
					for(int i=0; i<CommonHeader.MAX_ITEM_SLOT_NUM; i++)
					{
						float nTempX = grp.lcdW/2-95*common.nMenuScale + (i*95)*common.nMenuScale;
						float nTempY = movingY + 220*common.nMenuScale;
						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3,nTempX, nTempY, 0, false);
						if(common.itemSlotData[i].nType == -1)
						{
							continue;
						}

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX, nTempY, 45, common.itemSlotData[i].nType);
						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX+180*common.nMenuScale, nTempY-235*common.nMenuScale, 15, 0);

						for(int j=0; j<CommonHeader.MAX_ITEMDATA; j++)
						{
							if(j==common.itemSlotData[i].nType)
							{
								float nTempNumX = nTempX + 30*common.nMenuScale;
								float nTempNumY = nTempY + 28*common.nMenuScale;
								grp.drawAniOneFrame(gl, common.ANI_COMMON, nTempNumX, nTempNumY, 3, 1);
								grp.drawNumber(gl, nTempNumX, nTempNumY, common.userData.getItemCount(j), 17, common.ANI_COMMON, 4, 6.0f, 6.0f);
								break;
							}
						}
					}
				}
				else if(common.nSubScene == 4)
				{
					// Two skill slots hold hero indices plus one.
					for(int i=0; i<2; i++)
					{
						float nTempX = grp.lcdW/2-45*common.nMenuScale + (i*95)*common.nMenuScale;
						float nTempY = movingY + 220*common.nMenuScale;
						grp.drawButton(gl, ANI_MENUUI, 14, 2, 3,nTempX, nTempY, 0, false);
						if(common.skillSlotData[i].nType == -1)
						{
							continue;
						}

						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX, nTempY, 35, common.skillSlotData[i].nType);
						grp.drawAniOneFrame(gl, ANI_MENUUI, nTempX+180*common.nMenuScale, nTempY-225*common.nMenuScale, 15, 0);
					}
				}

				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);

				// Tap indices: 0 closes or steps back, 1 moves forward, and from 2 on a grid cell
				// or, past the grid, a slot.
				if(grp.bTouchMenuWork)
				{
					// Taps that ended a drag are ignored.
					if(bMoveMap == false)
					{
						switch(grp.nTouchMenuIdx)
						{
						// Close slides the unit popup off; the other popups step back one popup
						// without a slide.
						case 0:
							if(common.nSubScene == 1)
							{
								grp.setMovingPopup(movingPopup, grp.lcdH/2, -grp.lcdH, 4*common.nMenuScale, 3.0f, 1.0f, 0);
							}
							else if(common.nSubScene == 2)
							{
								gameState.setGameSubScene(gl, 1);
								common.menuTicker[19].nTic=20;
								nSubSelectedIdx = 0;
							}
							else
							{
								gameState.setGameSubScene(gl, 2);
								common.menuTicker[19].nTic=20;
								nSubSelectedIdx = 0;
							}
							break;

						// Moving on from units requires at least one unit in a slot.
						case 1:
							if(common.nSubScene == 1)
							{
								boolean bHasUnit = false;
								for(int i=0; i<CommonHeader.MAX_SLOT_NUM; i++)
								{
									if(common.slotData[i].nType!=-1)
									{
										bHasUnit = true;
										break;
									}
								}
								if(bHasUnit)
								{
									// Removes carried items with a count of zero by shifting later
									// slots left; this shifting assumes three item slots. Slots
									// [2, 5, 3] with none of item 5 become [2, 3, -1].
									for(int i=0; i<CommonHeader.MAX_ITEM_SLOT_NUM; i++)
									{
										if(common.itemSlotData[i].nType != -1)
										{
											if(common.userData.getItemCount(common.itemSlotData[i].nType) == 0)
											{
												for(int j=i; j<2; j++)
												{
													common.itemSlotData[j].nType = common.itemSlotData[j+1].nType;
												}
												common.itemSlotData[2].nType = -1;
											}
										}
									}

									// A second pass clears any zero-count items the shifting left
									// behind.
									for(int i=0; i<CommonHeader.MAX_ITEM_SLOT_NUM; i++)
									{
										if(common.itemSlotData[i].nType != -1)
										{
											if(common.userData.getItemCount(common.itemSlotData[i].nType) == 0)
											{
												common.itemSlotData[i].nType = -1;
											}
										}
									}

									gameState.setGameSubScene(gl, 2);
									common.menuTicker[19].nTic=20;
									nSubSelectedIdx = 0;

									// Only item types up to 5 can be carried into a stage battle.
									for(int i=0; i<CommonHeader.MAX_ITEM_SLOT_NUM; i++)
									{
										if(common.itemSlotData[i].nType > 5)
										{
											common.itemSlotData[i].nType = -1;
										}
									}
								}
							}
							else if(common.nSubScene == 2)
							{
								gameState.setGameSubScene(gl, 4);
								common.menuTicker[19].nTic=20;
								nSubSelectedIdx = 0;
							}
							else
							{
								// Starting the battle frees menu resources and enters
								// GAME_LOAD_BATTLE with the loading animation preloaded.
								freeMainMenuRes(gl);
								gameState.setGameState(gl, GAME_LOAD_BATTLE);

								common.bResultShowOpenMessage = false;

								common.nOpenUnit[0] = -1;
								common.nOpenUnit[1] = -1;

								common.ANI_LOADING = grp.loadAniData(R.raw.gap_loading, common.nMenuScale);

								grp.loadGID(gl, R.raw.gid_loading, common.nMenuScale);

								grp.setAniGIDGroupID(common.ANI_LOADING, 0, R.raw.gid_loading);
							}
							break;

						default:
							// Cells begin at tap index 2, so nCellIdx counts from the first grid
							// cell.
							int nCellIdx = grp.nTouchMenuIdx-2;
							if(common.nSubScene == 1)
							{
								// The first ten cells are grid cells; the rest are slots whose
								// index is nCellIdx-10.
								if(nCellIdx < 10)
								{
									int nSetUnitIdx = -1;
									int nCountTemp = 0;
									for(int i=0; i<10; i++)
									{
										if(common.userData.getUnitOpen(i)== false && common.bCheat == false) continue;
										// Records the tapped position so the details above follow
										// the last tap.
										nSubSelectedIdx = nCellIdx;
										if(nSubSelectedIdx == nCountTemp)
										{
											nSetUnitIdx = i ;
											break;
										}
										nCountTemp++;
									}

									// A unit already in a slot is not added again. An empty cell
									// leaves the index at -1, which matches any empty slot, so
									// nothing is added.
									boolean bIsOpen = true;
									for(int i=0; i<CommonHeader.MAX_SLOT_NUM; i++)
									{
										if(common.slotData[i].nType == nSetUnitIdx)
										{
											bIsOpen = false;
											break;
										}
									}
									if(bIsOpen)
									{
										for(int i=0; i<CommonHeader.MAX_SLOT_NUM; i++)
										{
											if(common.slotData[i].nType == -1)
											{
												common.slotData[i].nType = (byte) nSetUnitIdx;
												break;
											}
										}
									}
								}
								else
								{
									// Tapping a slot empties it.
									common.slotData[nCellIdx-10].nType = -1;
								}
							}
							else if(common.nSubScene == 2)
							{
								if(nCellIdx < 10)
								{
									int nSetItemIdx = -1;
									int nCountTemp = 0;
									for(int i=0; i<CommonHeader.MAX_ITEMDATA; i++)
									{
										if(common.userData.getItemCount(i)  <= 0) continue;

										nSubSelectedIdx = nCellIdx;
										if(nSubSelectedIdx == nCountTemp)
										{
											nSetItemIdx = i ;
											break;
										}
										nCountTemp++;
									}

									boolean bIsOpen = true;
									for(int i=0; i<CommonHeader.MAX_ITEM_SLOT_NUM; i++)
									{
										if(common.itemSlotData[i].nType == nSetItemIdx)
										{
											bIsOpen = false;
											break;
										}
									}
									if(bIsOpen)
									{
										for(int i=0; i<CommonHeader.MAX_ITEM_SLOT_NUM; i++)
										{
											if(common.itemSlotData[i].nType == -1)
											{
												common.itemSlotData[i].nType = (byte) nSetItemIdx;
												break;
											}
										}
									}
								}
								else
								{
									common.itemSlotData[nCellIdx-10].nType = -1;
								}
							}
							else
							{
								// The skill grid has five cells, so slots start at nCellIdx 5.
								if(nCellIdx < 5)
								{
									int nSetHeroIdx = -1;
									int nCountTemp = 0;
									for(int i=0; i<5; i++)
									{
										if(common.userData.getHeroOpen(i+1) == false && common.bCheat == false) continue;

										nSubSelectedIdx = nCellIdx;
										if(nSubSelectedIdx == nCountTemp)
										{
											nSetHeroIdx = i ;
											break;
										}
										nCountTemp++;
									}

									boolean bIsOpen = true;
									if(nSetHeroIdx != -1)
									{
										for(int i=0; i<2; i++)
										{
											// Skill slots store the hero index plus one, matching
											// the open check and the strings.
											if(common.skillSlotData[i].nType == nSetHeroIdx+1)
											{
												bIsOpen = false;
												break;
											}
										}
										if(bIsOpen)
										{
											for(int i=0; i<2; i++)
											{
												if(common.skillSlotData[i].nType == -1)
												{
													// The skill goes into the first free slot; with both
													// slots full the tap does nothing.
													common.skillSlotData[i].nType = (byte) (nSetHeroIdx+1);
													break;
												}
											}
										}
									}
								}
								else
								{
									common.skillSlotData[nCellIdx-5].nType = -1;
								}
							}
							break;
						}
					}
					sound.playEffectSound(R.raw.mp3_sfx_button, false);
					grp.bTouchMenuWork = false;
				}
				grp.getToucButtonIdx();

				// The unit popup's close slide has finished, so the map returns.
				if(movingPopup.bEnd)
				{
					gameState.setGameSubScene(gl, 0);
				}
				return;
			}

			else if(common.nSubScene == 2)
			{
				grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
				return;
			}

			// Map buttons, handled only when no popup is open.
			if(grp.bTouchMenuWork)
			{
				bMoveMap = false;
				if(bMoveMap == false)
				{
					// Tap index 0 returns to the title, 1 opens the hero list, 5 the gold shop and
					// 6 the ranking.
					switch(grp.nTouchMenuIdx)
					{
					// The overlay is drawn before returning because this path skips the final
					// draw.
					case 0:
						grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);

						freeMainMenuRes(gl);
						// Scene 10 makes the title reload its resources and go straight to the
						// main title scene.
						gameState.setGameState(gl, GAME_LOGO);
						gameState.setGameScene(gl, 10);
						sound.playSoundBg(R.raw.mp3_title, true);
						return;

					case 1:
						// Opens the hero list with a slide and a 14-row scroll.
						gameState.setGameScene(gl, 1);
						grp.setMovingPopup(movingPopup, -grp.lcdH, grp.lcdH/2, 3*common.nMenuScale, 2.0f, 1.0f, 1);
						grp.setScroll(14, grp.lcdH/2 - 200*common.nMenuScale, 150*common.nMenuScale, 11*common.nMenuScale, 50*common.nMenuScale, 100*common.nMenuScale, 0, 50, false, 3);
						break;

					case 5:
						{
							// Opens the gold shop over the map.
							gameState.setGameSubScene(gl, 3);
							setCoinShop();
						}
						break;

					case 6:
						{
							// Opens the ranking panel and requests ranking data; resetTextInfo
							// clears the text drawn before.
							gameState.setGameSubScene(gl, 9999);
							setCoinShop();
							gameState.netWorkProc(CommonHeader.TYPE_NET_RANKING);
							grp.resetTextInfo(gl);
						}
						break;
					}
				}
				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
		}

		// Overlay frame drawn last on every path that reaches the end of the block.
		grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 64, 0);
	}

	/**
	 * Draws the title screen, its option and confirmation popups, the intro and the ending, and
	 * handles their taps. Scenes 0, 10 and 999 load the title resources and choose the next scene;
	 * 1–4, 100, 110 and 9999 draw the title with four main buttons plus popups; 5 hands over to
	 * the main menu; 97–99 run the ending and the intro.
	 */
	public void drawGameTitle(GL10 gl){
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Popups reset the buttons, so their own buttons take tap indices 0 and 1.
		switch(common.nScene){
			case 0:	//최초 로딩
			case 10: //리셋
			case 999: //스페셜모드
				
				// Title art, texture group and particle emitter are loaded before the next scene
				// is chosen.
				ANI_TEMP = grp.loadAniData(R.raw.gap_title, common.nMenuScale);
				grp.loadGID(gl, R.raw.gid_title, common.nMenuScale);
				grp.setAniGIDGroupID(ANI_TEMP, 0, R.raw.gid_title);
				PED_MENU = grp.loadParticleData(gl, R.raw.pdd_bg2);
				pe = new ParticleEmitter(100);
		
				grp.setParticleData(pe, PED_MENU, null, grp.lcdW / 2, 0);
				
				// Startup goes to the intro (99), a reset to the title (1), and scene 999 to the
				// 9999 popup with its timer reset.
				switch(common.nScene){
					case 0: gameState.setGameScene(gl, 99); break;
					case 10: gameState.setGameScene(gl, 1); break;
					case 999: gameState.setGameScene(gl, 9999); grp.resetTicker(common.menuTicker[18]); break;
				}
				
				// Hides the loading indicator shown before the title state was entered.
				gameState.releaseLoading();
				
				tempSubDrawData = new LibGraphics.SUBDRAWDATA();
				
				break;
				
			case 1: //타이틀
			case 2:
			case 3:
			case 4:
			case 100: //무한 최고기록 설정
			case 110: //무한 재도전하겠습니까?
			case 9999:
			
				// The background, logo animation and foreground are drawn at different sizes, and
				// the size is restored to 1.0 afterwards.
				grp.setAniSize(1.3f);
				grp.resetButton();
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 9, 0);
				grp.setAniSize(0.9f);
				grp.drawAni(gl, ANI_TEMP, grp.lcdW / 2 - 50 * common.nMenuScale, grp.lcdH / 2, 0, common.menuTicker[0]);
				grp.setAniSize(1.0f);
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 11, 0);
				
				//Particle
				pe.update(0.1f);
				pe.renderParticles(gl, 0);
				
				// The four main buttons take tap indices 0–3; the options panel adds 4–6 in scenes
				// 3 and 4.
				for(int i=0; i<4; i++)
					grp.drawButton(gl, ANI_TEMP, 1, i * 2 + 1, i * 2 + 2, grp.lcdW / 2, grp.lcdH / 2, 0, true);				
				
				// Scene 2 animates the options panel open over 10 frames and then holds it at
				// scene 3.
				if(common.nScene == 2) {
					grp.drawAniFromToFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 3, 0, 1, common.menuTicker[1], 10);
					// Clamping the ticker at 10 keeps the panel on its final frame.
					if(common.menuTicker[1].nTic > 10){
						common.menuTicker[1].nTic = 10;
						common.nScene = 3;
					}
				}
				else if(common.nScene == 3 || common.nScene == 4){
					// Scenes 3 and 4 draw the open options panel with sound, reset and effects
					// buttons showing their current settings.
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 3, 2);
					
					if(sound.bSound) grp.drawButton(gl, ANI_TEMP, 4, 4, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					else grp.drawButton(gl, ANI_TEMP, 5, 0, 0, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.drawButton(gl, ANI_TEMP, 6, 0, 1, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					if(sound.bFX) grp.drawButton(gl, ANI_TEMP, 13, 0, 0, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					else grp.drawButton(gl, ANI_TEMP, 14, 0, 0, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.setColor(0xffffff);
					grp.fntSetSize(0.7f);
					// The version text and device ID are drawn twice, one pixel apart, in white
					// and then black.
					grp.drawString(gl, 9, 9, "Ver 1.0.1 : " + gameState.getUDID(), 0);
					grp.setColor(0x000000);
					grp.drawString(gl, 10, 10, "Ver 1.0.1 : " + gameState.getUDID(), 0);
					grp.fntSetSize(1.0f);
				}
				
				// Reset confirmation popup: 0 cancels and 1 wipes and saves the data; both return
				// to scene 3.
				if(common.nScene == 4){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x000000);
					// Same grow-and-bounce timing as the menu popups: scale tic/10 for 10 frames,
					// then 1 - bounce.
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 1, 2, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					grp.drawButton(gl, ANI_TEMP, 7, 3, 4, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.6f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[0], 17);
					grp.setAniSize(1.0f);
					
					// Tap indices come from this popup's own buttons.
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0: 
								gameState.setGameScene(gl, 3); break;
							case 1:
								// The reset removes infinity data, resets and saves the base data
								// and clears the map's stage-clear animation.
								gameState.setGameScene(gl, 3);
								
								gameState.removeInfinityMode();
								gameState.resetInfinityData();
								
								gameState.resetBaseData();
								gameState.saveBaseData();
								
								common.showClearStageInMap = new CommonHeader.DRAWSCENEINFO();
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else if(common.nScene == 9999){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x000000);
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 5, 6, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.8f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[4], 17);
					grp.setAniSize(1.0f);
					
					// One button, index 0, returns to scene 1.
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0:
								gameState.setGameScene(gl, 1); 
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else if(common.nScene == 110){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x00000);
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 1, 2, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					grp.drawButton(gl, ANI_TEMP, 7, 3, 4, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.6f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[2], 17);
					grp.setAniSize(1.0f);
					
					// Tap indices come from the two buttons this popup registered.
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0:
								// Starting afresh clears the saved infinity mode and frees the
								// title resources before switching state.
								gameState.removeInfinityMode();
								
								grp.freeAniData(gl, ANI_TEMP);
								grp.freeGIDResID(gl, R.raw.gid_title);
								
								gameState.setGameState(gl, GAME_INFINITY_MENU);
								gameState.showLoading();
								common.bInfinity = true;
								break;
							
							case 1: //이어서
								// Continuing loads heroes, units, infinity data, the first wave,
								// part icons and strings, then uses state 8, which loads battle
								// resources and applies the infinity data again after initGame.
								common.bInfinity = true;
								
								freeMainMenuRes(gl);
								
								common.waveData.waveCount = 0;
								
								battle.loadHeroData();
								battle.loadUnitData();
								gameState.loadInfinityMode();
								battle.loadWaveData(common.waveData.waveCount % 96);
								
								grp.loadGID(gl, R.raw.gid_icon_parts, common.nMenuScale, true);
								common.strDataInfinity = file.loadStringData(R.raw.dat_string_update);
								
								// State 8 is the infinity initialize path in paint.
								gameState.setGameState(gl, 8);
								common.bResultShowOpenMessage = false;
								common.nOpenUnit[0] = -1;
								common.nOpenUnit[1] = -1;
								
								//Interface Preload
								common.ANI_LOADING = grp.loadAniData(R.raw.gap_loading, common.nMenuScale);
								grp.loadGID(gl, R.raw.gid_loading, common.nMenuScale);
								grp.setAniGIDGroupID(common.ANI_LOADING, 0, R.raw.gid_loading);								
																
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else if(common.nScene == 100){
					float s;
					LibGraphics.Vector2f basePos = LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2);
										
					grp.setColor(0x00000);
					if(common.menuTicker[18].nTic < 10){
						s = (float)common.menuTicker[18].nTic / 10.0f;
						grp.setAlpha(common.menuTicker[18].nTic * 15);
						if(common.menuTicker[18].nTic == 9){
							grp.setBounce(common.BOUNCE_MENUPOPUP, 0.05f * common.nMenuScale, 0.025f * common.nMenuScale);
						}
					}
					else {
						grp.bounceProc(common.BOUNCE_MENUPOPUP);
						grp.setAlpha(150);
						s = 1.0f - common.BOUNCE_MENUPOPUP.nNow;
					}
					grp.setAniSize(s);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
					grp.setAlpha(256);
					common.menuTicker[18].nTic++;
					
					grp.resetButton();
					grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 7, 0);
					grp.drawButton(gl, ANI_TEMP, 7, 5, 6, grp.lcdW / 2, grp.lcdH / 2, 0, false);
					
					grp.fntSetSize(0.6f);
					grp.setColor(0xffffff);						
					LibGraphics.Vector2f fPos = LibMath.getPosByScale(LibMath.Vector2fMake(grp.lcdW / 2, grp.lcdH / 2 - 20 * common.nMenuScale), basePos, s);
					grp.drawString(gl, fPos.x, fPos.y, common.strDataCommon.str[1], 17);
					grp.setAniSize(1.0f);
					
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0:
								gameState.setGameScene(gl, 1); break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					grp.getToucButtonIdx();
				}
				else {
					// Main title buttons, handled when no popup is open.
					if(grp.bTouchMenuWork){
						switch(grp.nTouchMenuIdx){
							case 0: 
								// Starting the campaign clears the infinity flag and moves to
								// scene 5, which loads the main menu next frame.
								gameState.setGameScene(gl, 5);
								common.bInfinity = false;
								break;
							
							case 1:
								// From scene 1 the options open with the scene-2 animation; from
								// any other scene they close instantly to scene 1.
								common.nScene = common.nScene == 1 ? 2 : 1;
								grp.resetTicker(common.menuTicker[1]);
								break;
								
							case 2: //팬페이지
								// Opens an external page in a viewer activity through the context.
								Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fanpage.example/"));
								mContext.startActivity(myIntent);
								break;
								
							case 3: //동영상
								Intent myIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://video.example/"));
								mContext.startActivity(myIntent2);
								break;
							
							case 4:
								// Sound on sets music to 0.5 and effects to 1.0, sound off sets
								// both to 0; the setting is saved and music starts or stops to
								// match.
								sound.bSound = !sound.bSound;
								if(sound.bSound){
									sound.musicVolume = 0.5f;
									sound.fxVolume = 1.0f;
								}
								else sound.fxVolume = sound.musicVolume = 0.0f;
								
								sound.saveOption();
								
								if(sound.bSound) 
									sound.playSoundBg(R.raw.mp3_title, true);
								else 
									sound.stopSound();
								break;
								
							// Opens the reset confirmation with its popup timer reset.
							case 5:
								gameState.setGameScene(gl, 4); 
								grp.resetTicker(common.menuTicker[18]);
								break;
								
							case 6:
								sound.bFX = !sound.bFX;
								sound.saveOption();
								break;
						}
						
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
					}
					
					grp.getToucButtonIdx();					
				}
				break;
		
			// Draws one final title frame, flushes it and shows the loading indicator, then
			// switches to GAME_MENU with scene 999 so drawGameMenu loads menu resources on the
			// next frame.
			case 5: //게임 모드 선택 후 이동 시
				
				grp.setAniSize(1.3f);
				grp.resetButton();
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 9, 0);
				grp.setAniSize(0.9f);
				grp.drawAni(gl, ANI_TEMP, grp.lcdW / 2 - 50 * common.nMenuScale, grp.lcdH / 2, 0, common.menuTicker[0]);
				grp.setAniSize(1.0f);
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 11, 0);
				
				//Particle
				pe.update(0.1f);
				pe.renderParticles(gl, 0);
				
				for(int i=0; i<4; i++)
					grp.drawButton(gl, ANI_TEMP, 1, i * 2 + 1, i * 2 + 2, grp.lcdW / 2, grp.lcdH / 2, 0, true);
				
				// Flushing before the state switch puts this frame on screen before the loading
				// work begins.
				grp.flush(gl);
								
				gameState.showLoading();
				// Title resources are freed after the switch, since the menu does not use them.
				gameState.setGameState(gl, GAME_MENU);
				
				grp.freeAniData(gl, ANI_TEMP);
				grp.freeGIDResID(gl, R.raw.gid_title);
				pe.release();
				
				// Scene 999 makes drawGameMenu load its resources and centre the map.
				common.nScene = 999;
				
				common.showClearStageInMap = new CommonHeader.DRAWSCENEINFO();
				
				break;
				
			// Ending playback after scene 98 loads it: fades in from black over 256 frames, then
			// waits for any tap.
			case 97:
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 0, 1);
				// Plays frames 0 to 1 of animation 1 with aniTicker[0]; aniTicker[1] times the
				// fade.
				grp.drawAniFromToFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH, 1, 0, 1, grp.aniTicker[0], 100);
				grp.aniTicker[1].nTic++;
				
				grp.setColor(0x00000);
				// The fade alpha is 256 - tic, so at tic 128 the black overlay is half
				// transparent.
				if(grp.aniTicker[1].nTic < 256){
					grp.setAlpha(256 - grp.aniTicker[1].nTic);
					grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
				}
				else{
					grp.resetButton();
					grp.drawEmptyButton(gl, 0, 0, grp.lcdW, grp.lcdH, false);
					
					// A tap returns to the title scene with title music and frees the ending
					// animation.
					if(grp.bTouchMenuWork){
						if(grp.nTouchMenuIdx == 0){
							gameState.setGameScene(gl, 0);
							sound.playSoundBg(R.raw.mp3_title, true);
						}
						sound.playEffectSound(R.raw.mp3_sfx_button, false);
						grp.bTouchMenuWork = false;
						grp.freeAniData(gl, ANI_TEMP);
					}
					grp.getToucButtonIdx();
				}
				
				break;
				
			// Loads the ending art and fresh tickers, then hands over to scene 97 for playback.
			case 98: //엔딩 시작
				gameState.setGameScene(gl, 97);
				
				ANI_TEMP = grp.loadAniData(R.raw.gap_ending, common.nMenuScale);
				grp.loadGID(gl, R.raw.gid_ending, common.nMenuScale);
				grp.setAniGIDGroupID(ANI_TEMP, 0, R.raw.gid_ending);
				
				grp.aniTicker[0] = new LibGraphics.ANITICKER();
				grp.aniTicker[1] = new LibGraphics.ANITICKER();
				
				break;
				
			// Startup intro: step 0 fades in over 100 frames, step 1 holds for 100, step 2 fades
			// out over 100. Then either a message asks the activity for a player name and the
			// intro waits at step 3, or the title opens. Step 5 skips straight to the title.
			case 99: //게임이 처음 시작 되는것.
				
				// The counter advances once per frame and each step compares it with 100, so each
				// step lasts 100 frames.
				tempSubDrawData.nTic += 1.0f;
				grp.drawAniOneFrame(gl, ANI_TEMP, grp.lcdW / 2, grp.lcdH / 2, 8, 0);
				switch(tempSubDrawData.scene){
					case 0: //화면 밝아지는
						// At tic 50 the black overlay's alpha is 256 - 128 = 128.
						grp.setAlpha((int)(256.0f - 256.0f * tempSubDrawData.nTic / 100.0f));
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						if(tempSubDrawData.nTic == 100){
							tempSubDrawData.nTic = 0;
							tempSubDrawData.scene++;
						}
						break;
					case 1: //떠있는
						// The hold step draws only the background and waits.
						if(tempSubDrawData.nTic == 100){
							tempSubDrawData.nTic = 0;
							tempSubDrawData.scene++;
						}
						break;
					case 2: //어두워지는
						// Fades to black over 100 frames, mirroring step 0.
						grp.setAlpha((int)(256.0f * tempSubDrawData.nTic / 100.0f));
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						if(tempSubDrawData.nTic == 100){
							// A new game or an empty player name asks the activity for name entry
							// and waits at step 3.
							if(bNewGame || common.userData.strPlayerName.compareTo("") == 0){
								view.armyVsZombieActivity.mHandler.sendEmptyMessage(8888);
								tempSubDrawData.scene = 3;
							}
							else {
								tempSubDrawData.nTic = 0;
								gameState.setGameScene(gl, 1);
								view.armyVsZombieActivity.mHandler.sendEmptyMessage(5555);
							}
						}
						break;
					case 3: //대기 상태
						// Step 3 keeps the screen black until some outside code moves the intro
						// on.
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						break;
						
					case 5: //스킵 처리
						grp.setColor(0x000000);
						grp.fillRect(gl, 0, 0, grp.lcdW, grp.lcdH);
						// Step 5 goes to the title and sends the same message as a normal finish.
						tempSubDrawData.nTic = 0;
						gameState.setGameScene(gl, 1);						
						view.armyVsZombieActivity.mHandler.sendEmptyMessage(5555);
						
						break;
				}				
				grp.setAlpha(256);
				break;
				
		}		
	}

/**
 * Gem shop, laid out and handled like the gold shop: button 0 closes and buttons 1–5 request
 * purchase types 5 to 9. It returns movingCoinShop.bEnd, so setCoinShop must run before it and the
 * caller leaves when the close slide ends.
 */
public boolean drawGemShop(GL10 gl)
{
	grp.resetButton();

	switch(nCoinShopScene)
	{
		case 0:
		{
			float x = grp.movingPopupProc2(movingCoinShop);
			grp.drawAniOneFrame(gl, ANI_MENUUI, x, grp.lcdH/2, 17, 0);
			grp.drawButton(gl, ANI_MENUUI, 19, 0, 1, x, grp.lcdH/2, 0, false);
			// Pack buttons sit at -380 to 380 around the panel centre, 190 units apart.
			for(int i = 0; i < 5; i++)
				grp.drawButton(gl, ANI_MENUUI, 16, i * 2, i * 2 + 1, x + (i * 190 - 380) * common.nMenuScale, grp.lcdH/2, 0, false);
			grp.drawAni(gl, ANI_MENUUI, x, grp.lcdH/2, 18, coinShopTicker[0]);

			if(grp.bTouchMenuWork == true)
			{
				switch(grp.nTouchMenuIdx)
				{
					// Closing slides the panel to -lcdW; bEnd then tells the caller to restore its
					// scene.
					case 0: grp.setMovingPopup(movingCoinShop, grp.lcdW/2, -grp.lcdW, 10 * common.nMenuScale, 3, 1, 0); break;
					// The purchase type is stored before asking the activity so the result can be
					// matched to the pack.
					case 1: gameState.nPurchasesType = 5; view.armyVsZombieActivity.askPurchase(gameState.nPurchasesType); break;
					case 2: gameState.nPurchasesType = 6; view.armyVsZombieActivity.askPurchase(gameState.nPurchasesType); break;
					case 3: gameState.nPurchasesType = 7; view.armyVsZombieActivity.askPurchase(gameState.nPurchasesType); break;
					case 4: gameState.nPurchasesType = 8; view.armyVsZombieActivity.askPurchase(gameState.nPurchasesType); break;
					case 5: gameState.nPurchasesType = 9; view.armyVsZombieActivity.askPurchase(gameState.nPurchasesType); break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
		}	break;
	}

	// True once the close slide has finished.
	return movingCoinShop.bEnd;
}

/**
 * Draws the gold and gem counters with three buttons; screens that call it before their own
 * buttons get tap indices 0–2 from them.
 */
public void drawInfinityGold(GL10 gl)
{	
	// These three buttons are the OK or back, gem shop and gold shop taps in the infinity screens.
	for(int i = 0; i < 3; i++)
		grp.drawButton(gl, ANI_MENUUI, 4, i * 2, i * 2 + 1, grp.lcdW/2, grp.lcdH/2, 0, false);
	// Gold is drawn with number frames 11 and gems with frames 12, both at the top of the screen.
	grp.drawNumber(gl, grp.lcdW/2 + (310 * common.nMenuScale), grp.lcdH/2 - 295 * common.nMenuScale, common.userData.getGold(), 16, ANI_MENUUI, 11, 20 * common.nMenuScale, 30 * common.nMenuScale); 
	grp.drawNumber(gl, grp.lcdW/2 - (60 * common.nMenuScale), grp.lcdH/2 - 290 * common.nMenuScale, common.userData.gem, 16, ANI_MENUUI, 12, 25 * common.nMenuScale, 30 * common.nMenuScale); 
}

/**
 * Ranking panel sharing the shop slide: three tabs select the ranking type and request fresh data,
 * and the table is drawn only when no network request is in progress. Returns movingCoinShop.bEnd
 * so the map can close it.
 */
public boolean drawRanking(GL10 gl)
{
	grp.resetButton();

	switch(nCoinShopScene)
	{
		case 0:
		{
			float x = grp.movingPopupProc2(movingCoinShop);
			grp.drawAniOneFrame(gl, ANI_MENUUI, x, grp.lcdH/2, 67, 0);
			grp.drawButton(gl, ANI_MENUUI, 68, 0, 1, x, grp.lcdH/2, 0, false);
			
			for(int i = 0; i < 3; i++)
			{
				grp.drawButton(gl, ANI_MENUUI, 67, i * 2 + 1,  i * 2 + 2, x, grp.lcdH/2, 0, false);
			}

			// The tab frame follows gameState.nRankType.
			grp.drawAniOneFrame(gl, ANI_MENUUI, x, grp.lcdH/2, 69, gameState.nRankType);

			grp.setColor(0xffffff);
			grp.fntSetSize(0.8f);

			// Rows are drawn only while no network request is in progress.
			if(gameState.bNetwork == false)
			{
				// The player's own score is the sum of six chapter scores for types 0 and 1, or
				// the kill count for type 2.
				int nScoreSum = 0;
				switch(gameState.nRankType)
				{
					case 0:
					case 1:
						for(int i = 0; i < 6; i++)
							nScoreSum += common.userData.chapterScore[i];
						break;
					case 2:
						nScoreSum = common.userData.nKillCount;
						break;
				}

	 			grp.drawString(gl, x - 140 * common.nMenuScale, grp.lcdH/2 - 250 * common.nMenuScale, gameState.strRankData[0][0], 17);
	 			grp.drawString(gl, x + 50 * common.nMenuScale, grp.lcdH/2 - 250 * common.nMenuScale, common.userData.strPlayerName, 17);
	 			grp.drawString(gl, x + 320 * common.nMenuScale, grp.lcdH/2 - 250 * common.nMenuScale, nScoreSum + "", 17);

	 			// Five ranking rows follow the player's row, 75 units apart, from strRankData rows
	 			// 1 to 5.
	 			for(int i = 0; i < 5; i++)
	 			{
		 			grp.drawString(gl, x - 140 * common.nMenuScale, grp.lcdH/2 - (110 - i * 75) * common.nMenuScale, gameState.strRankData[i + 1][0], 17);
	 				grp.drawString(gl, x + 50 * common.nMenuScale, grp.lcdH/2 - (110 - i * 75) * common.nMenuScale, gameState.strRankData[i + 1][1], 17);
		 			grp.drawString(gl, x + 320 * common.nMenuScale, grp.lcdH/2 - (110 - i * 75) * common.nMenuScale, gameState.strRankData[i + 1][2], 17);
	 			}
				
			}

			if(grp.bTouchMenuWork == true)
			{
				switch(grp.nTouchMenuIdx)
				{
					// Button 0 closes; buttons 1–3 set the ranking type and request new data.
					case 0: grp.setMovingPopup(movingCoinShop, grp.lcdW/2, -grp.lcdW, 10 * common.nMenuScale, 3, 1, 0); break;
					// resetTextInfo clears cached text so the new rows are drawn fresh.
					case 1: gameState.nRankType = 0; gameState.netWorkProc(CommonHeader.TYPE_NET_RANKING); grp.resetTextInfo(gl); break;
					case 2: gameState.nRankType = 1; gameState.netWorkProc(CommonHeader.TYPE_NET_RANKING); grp.resetTextInfo(gl); break;
					case 3: gameState.nRankType = 2; gameState.netWorkProc(CommonHeader.TYPE_NET_RANKING); grp.resetTextInfo(gl); break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
		}	break;
	}

	return movingCoinShop.bEnd;
}

/**
 * Draws the map image, the stage markers, arrows from cleared stages to the stages they open, and
 * the clear animation for the current stage, then the gold counter. Stage positions are scaled by
 * the map scale around mapPos, with stage y pointing up.
 */
public void drawWorldMap(GL10 gl)
{
	// The map image is drawn at the full map scale; markers use scale/1.4, so they appear at their
	// normal size at the default 1.4.
	grp.setAniSize(common.nMapScale);
	grp.drawAniOneFrame(gl, ANI_MENUUI, mapPos.x, mapPos.y, 0, 0);
	grp.setAlpha(255);
	// Marker size tracks the zoom relative to 1.4.
	grp.setAniSize(common.nMapScale/1.4f);

	// 열린 스테이지 그리기
	int[] nOpenStage = {-1,-1};

	// Stages are drawn in index order, so the hiding of newly opened stages below affects only
	// stages that come after the current one.
	for(int i = 0; i < CommonHeader.MAX_STAGEPOSDATA; i++)
	{
		// Screen position: map centre plus stage offset times scale, with y subtracted so larger
		// stage y values appear higher.
		float x = mapPos.x + common.stagePosData[i].x *common.nMapScale;
		float y = mapPos.y - common.stagePosData[i].y *common.nMapScale;
		// Cleared stages draw their outgoing arrows and cleared marker; open stages draw a plain
		// marker further down.
		if(common.userData.stageStatus[i] == CommonHeader.STAGE_CLEAR)		// open stage
		{		    	
			grp.setAniSize(1);
			// While no clear animation is pending, every cleared stage draws normally.
			if(!common.showClearStageInMap.bDraw)
			{				
				// Each stage can open up to two next stages; OpenStageData holds index-1, or -1
				// for none.
				for(int j = 0; j < 2; j++)
				{
					if(common.stagePosData[i].OpenStageData[j] != -1)
					{
						// Arrows are red towards an open stage and grey towards one that is
						// already cleared or still locked.
						int nColor = 0xd50000;
						if(common.userData.stageStatus[common.stagePosData[i].OpenStageData[j]+1] != CommonHeader.STAGE_OPEN)
							nColor = 0x808080;									
						
			            float x1 = mapPos.x + common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].x *common.nMapScale;
			            float y1 = mapPos.y - common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].y *common.nMapScale;
						// Arrows to open stages grow with their ticker up to 60; arrows to other
						// stages are drawn complete at 60.
						grp.drawFillArrow(gl, LibMath.Vector2fMake(x, y), LibMath.Vector2fMake(x1, y1), common.nMenuScale*common.nMapScale*15/2, nColor, (common.userData.stageStatus[common.stagePosData[i].OpenStageData[j]+1] == CommonHeader.STAGE_OPEN)? common.stagePosData[i].arrawTicker[j].nTic : 60, 60);
						common.stagePosData[i].arrawTicker[j].nTic++;		      
					}
				}

				grp.setAniSize(common.nMapScale/1.4f);
				grp.drawAniOneFrame(gl, ANI_MENUUI, x, y, 5, 0); 
				grp.drawAni(gl, ANI_MENUUI, x, y, 2, common.stagePosData[i].ticker); 

				// Shows the mark of the hardest difficulty cleared, checking from 2 down.
				for(int j = 2; j >= 0; j--)
				{
					if(common.userData.stageClear[i][j] == true)
					{
						grp.drawAniOneFrame(gl, ANI_MENUUI, x, y, 59, j);
						break;
					}
				}
			}
			else
			{
				grp.setAniSize(common.nMapScale/1.4f);
				// During a clear animation, stages other than the current one draw as usual.
				if(i != common.userData.getStage())	
				{			    	
					for(int j = 0; j < 2; j++)
					{
						if(common.stagePosData[i].OpenStageData[j] != -1)
						{
							int nColor = 0xd50000;
							if(common.userData.stageStatus[common.stagePosData[i].OpenStageData[j]+1] != CommonHeader.STAGE_OPEN)
								nColor = 0x808080;									
							
				            float x1 = mapPos.x + common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].x *common.nMapScale;
				            float y1 = mapPos.y - common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].y *common.nMapScale;
							// Arrows from stages before the current one are drawn complete; later
							// ones animate with their ticker.
							grp.drawFillArrow(gl, LibMath.Vector2fMake(x, y), LibMath.Vector2fMake(x1, y1), common.nMenuScale*common.nMapScale*15/2, nColor, (i < common.userData.getStage())? 60 : common.stagePosData[i].arrawTicker[j].nTic, 60);
							common.stagePosData[i].arrawTicker[j].nTic++;		      
						}
					}

					grp.setAniSize(common.nMapScale/1.4f);
					grp.drawAniOneFrame(gl, ANI_MENUUI, x, y, 5, 0); 
					grp.drawAni(gl, ANI_MENUUI, x, y, 2, common.stagePosData[i].ticker); 
				}
				else
				{
					// Current stage clear animation: scene 0 plays the clear effect, and scene 1
					// plays an opening effect on each next stage.
					switch(common.showClearStageInMap.nScene)
					{
						case 0:
						{
							// drawAni returns true when the animation finishes, which moves to the
							// next phase.
							if(grp.drawAni(gl, ANI_MENUUI, x, y, 49, common.showClearStageInMap.tic[0]) == true)
								common.showClearStageInMap.nScene++;

							// Marks the next stages so their normal open markers are not drawn
							// while the effect plays.
							for(int j = 0; j < 2; j++)
								if(common.stagePosData[i].OpenStageData[j] != -1)
									nOpenStage[j] = common.stagePosData[i].OpenStageData[j] + 1;
						}	break;
						case 1:
						{
							grp.drawAniOneFrame(gl, ANI_MENUUI, x, y, 5, 0); 
							grp.drawAni(gl, ANI_MENUUI, x, y, 2, common.stagePosData[i].ticker); 

							for(int j = 0; j < 2; j++)
							{
								if(common.stagePosData[i].OpenStageData[j] != -1)
								{
									nOpenStage[j] = common.stagePosData[i].OpenStageData[j] + 1;

									float x1 = mapPos.x + common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].x *common.nMapScale;
									float y1 = mapPos.y - common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].y *common.nMapScale;
									// When the first next stage's effect finishes, the info is
									// replaced, which ends the animation on the next frame.
									if(grp.drawAni(gl, ANI_MENUUI, x1, y1, 50, common.showClearStageInMap.tic[j+1]) == true)
									{
										// Only the first arrow's finish ends the sequence, even
										// when two stages open.
										if(j == 0)
											common.showClearStageInMap = new CommonHeader.DRAWSCENEINFO();
									}
								}
							}
						}	break;
					}	
				}
			}
		}
		else
		{
			// Open stages draw a marker, plus a boss animation where the stage data marks a boss.
			if(common.userData.stageStatus[i] == CommonHeader.STAGE_OPEN)
			{
				boolean bDraw = true;

				// Stages being revealed by the clear animation are skipped.
				for(int j = 0; j < 2; j++)
					if(nOpenStage[j] == i)
						bDraw = false;

				if(bDraw == true)
				{
					if(common.stagePosData[i].bBoss == true)
						grp.drawAni(gl, ANI_MENUUI, x, y, 48, common.stagePosData[i].ticker2);

					grp.drawAniOneFrame(gl, ANI_MENUUI, x, y, 6, 0);
					grp.drawAni(gl, ANI_MENUUI, x, y, 3, common.stagePosData[i].ticker);
					grp.flush(gl);
				}				
			}
		}
	}

	grp.setAniSize(1);
	 
	grp.drawAniOneFrame(gl, ANI_MENUUI, grp.lcdW/2, grp.lcdH/2, 7, 0);
	// Gold counter drawn on top of the map at normal size.
	grp.drawNumber(gl, grp.lcdW/2 + 460 * common.nMenuScale, grp.lcdH/2 - 305 * common.nMenuScale, common.userData.getGold(), 2, ANI_MENUUI, 42, 25 * common.nMenuScale, 35 * common.nMenuScale); 
	
}

/**
 * Frees the main-menu animation in every case; the texture groups and menu strings are freed only
 * outside infinity mode, while tutorial strings are always dropped.
 */
public void freeMainMenuRes(GL10 gl)
{
	grp.freeAniData(gl, ANI_MENUUI);
	// Outside infinity mode the menu texture groups are released as well.
	if(common.bInfinity == false)
	{
		grp.freeGIDResID(gl, R.raw.gid_menu);
		grp.freeGIDResID(gl, R.raw.gid_common);
		grp.freeGIDResID(gl, R.raw.gid_fx);
		grp.freeGIDResID(gl, R.raw.gid_flag);
		grp.freeGIDResID(gl, R.raw.gid_wolrdmap);
		grp.freeGIDResID(gl, R.raw.gid_menuicon);
		grp.freeGIDResID(gl, R.raw.gid_font);
		grp.freeGIDResID(gl, R.raw.gid_common_menu);
		grp.freeGIDResID(gl, R.raw.gid_deck);
	
		common.strDataMainMenu = null;
	}
	// Tutorial strings are dropped in both modes.
	common.strDataTutorial = null;
}

// app 내용을 초기화 해준다.
public void initApplication()
{	
	// Resets shared settings, loads data tables and the save, and enters GAME_LOGO; paint calls it
	// during GAME_INITIALIZE after the font system and game state are set up.
	grp.initAllSubTicker();
	common.bDebug = false;
	common.bCheat = false;			// 치트 모드

	common.nMapScale = 1.f;
	// Every layout offset is multiplied by this scale, so a 720-pixel-high layout scales them by
	// 1.125.
	common.nMenuScale = grp.lcdH/640.f;

	LibCommon.println("common.nMapScale = "+common.nMapScale);
	LibCommon.println("common.nMenuScale = "+common.nMenuScale);

	common.nTic = 0;
	common.nTic2 = 0;
	common.nScene = 0;
	// The state is later overwritten with GAME_LOGO here, and paint then switches to state 9.
	common.nGameState = GAME_INITIALIZE;
	common.nScene = 0;
	common.bInfinity = false;

	battle.loadHeroData();
	battle.loadUnitData();
	battle.loadPowerPartsData();
	loadStagePosData();
	gameState.resetInfinityData();
	gameState.resetBaseData();

	// With no save, defaults are written out at once so later loads succeed.
	if(gameState.loadBaseData() == 0)
	{
		gameState.resetInfinityData();
		gameState.resetBaseData();
		gameState.saveBaseData();
	}

	// Stage positions are read again after the save is loaded, with the same scale.
	loadStagePosData();
	gameState.setGameState(null, GAME_LOGO);
	common.userData.stageStatus[0] = CommonHeader.STAGE_CLEAR;

	gameState.showLoading();
}

/**
 * Game-state codes for paint; states 8 and 9 are used as plain numbers there.
 */
final static int GAME_LOGO  = 1;
final static int GAME_MENU  = 2; 
final static int GAME_LOAD_BATTLE   = 3;
final static int GAME_MAIN      = 4;

final static int GAME_INFINITY_MENU = 5;    
final static int GAME_INFINITY_LOAD = 7;
final static int GAME_INFINITY_MAIN = 6;
final static int GAME_INITIALIZE    = 0;

/**
 * Loads heroes, units, music, the main-menu animation, its texture groups and the menu and
 * tutorial strings in one call. The diff argument is not read, and the method always returns true,
 * so callers finish loading in a single frame.
 */
public boolean loadMainMenuRes(GL10 gl,int diff){
    
    battle.loadHeroData();
    battle.loadUnitData();
    
     sound.playSoundBg(R.raw.mp3_main, true);

    // The animation is loaded before its texture groups are bound to it.
    ANI_MENUUI = grp.loadAniData(R.raw.gap_mainmenu,common.nMenuScale);
     
    grp.loadGID(gl, R.raw.gid_menu, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_common, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_fx, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_wolrdmap, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_flag, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_menuicon, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_font, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_icon, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_common_menu, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_goldshop_infi, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_pop, common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_deck,common.nMenuScale);
    grp.loadGID(gl, R.raw.gid_money,common.nMenuScale);
    
    // Binds each loaded texture group to a slot of the menu animation; the slots are not in load
    // order.
    grp.setAniGIDGroupID(ANI_MENUUI, 0, R.raw.gid_menu);
    grp.setAniGIDGroupID(ANI_MENUUI, 1, R.raw.gid_common);  
    grp.setAniGIDGroupID(ANI_MENUUI, 2, R.raw.gid_fx);  
    grp.setAniGIDGroupID(ANI_MENUUI, 3, R.raw.gid_wolrdmap);
    grp.setAniGIDGroupID(ANI_MENUUI, 4, R.raw.gid_flag);
    grp.setAniGIDGroupID(ANI_MENUUI, 5, R.raw.gid_menuicon);
    grp.setAniGIDGroupID(ANI_MENUUI, 6, R.raw.gid_font);
    grp.setAniGIDGroupID(ANI_MENUUI, 7, R.raw.gid_icon);   
    grp.setAniGIDGroupID(ANI_MENUUI, 12, R.raw.gid_common_menu);   
    grp.setAniGIDGroupID(ANI_MENUUI, 13, R.raw.gid_goldshop_infi);
    grp.setAniGIDGroupID(ANI_MENUUI, 14, R.raw.gid_pop);
    grp.setAniGIDGroupID(ANI_MENUUI, 8, R.raw.gid_deck);
    grp.setAniGIDGroupID(ANI_MENUUI, 9, R.raw.gid_money);    

    // Strings are replaced here and set to null by freeMainMenuRes.
    common.strDataMainMenu = file.loadStringData(R.raw.dat_string_mainmenu);
    common.strDataTutorial = file.loadStringData(R.raw.dat_string_tutorial);
    // Always true: every resource is loaded synchronously above.
    return true;
    
}

/**
 * Reads stage positions from a binary resource: a stage count and an unused integer, then per
 * stage an index, x, y, two opened-stage values, a boss value and a chapter, each followed by a
 * discarded single byte. Positions are scaled by nMenuScale*2, so an x of 150 at scale 1.125
 * becomes 337.
 */
public void loadStagePosData(){
    
    // Loads the whole resource into a byte array; reads advance the file object's shared cursor.
    byte data[] = file.loadFileFromRes(R.raw.dat_stage_xy);
    // Resets the shared read cursor so parsing starts at the first byte.
    file.nLoadFilePos = 0;
    
    // The count sets how many stagePosData entries are filled; the next integer is read and
    // discarded.
    int iMapAll = file.fsReadSint32J(data);   
    file.fsReadSint32J(data);   
    for(int i=0;i<iMapAll;i++){       
        file.fsReadSint8(data);
        file.fsReadSint32J(data); // map index
        file.fsReadSint8(data); 
        
        // The cast truncates the scaled coordinate towards zero.
        common.stagePosData[i].x= (int)(file.fsReadSint32J(data) * common.nMenuScale * 2.0);
        file.fsReadSint8(data);
        common.stagePosData[i].y = (int)(file.fsReadSint32J(data) * common.nMenuScale * 2.0);
        file.fsReadSint8(data);
        
        // Opened-stage values are narrowed to bytes; drawWorldMap adds 1 to get the stage index,
        // and -1 means none.
        common.stagePosData[i].OpenStageData[0] = (byte) file.fsReadSint32J(data);
        file.fsReadSint8(data);
        common.stagePosData[i].OpenStageData[1] = (byte)file.fsReadSint32J(data);
        file.fsReadSint8(data);
        
        // A boss value of -1 means no boss; any other value sets bBoss.
        int nBoss = file.fsReadSint32J(data);
        
        if(nBoss ==-1){
            common.stagePosData[i].bBoss = false;
        } else{
            common.stagePosData[i].bBoss = true;
        }
        
        //Chapter
        file.fsReadSint8(data);
        // Chapter number stored as a short.
        common.stagePosData[i].chapter = (short) file.fsReadSint32J(data);
    }
}

   /**
    * Clears colour and depth, lets paint draw the current state, then flushes the graphics queue.
    */
   @Override
   public void      onDrawFrame(GL10 gl) 
    {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        paint(gl);
            grp.flush(gl);
    }

        /**
         * Rotates the projection 270 degrees about z and sets an orthographic space of width by
         * height, with the viewport set from the two parameters in the other order. Alpha blending
         * is enabled here for all drawing.
         */
        @Override
        public void onSurfaceChanged(GL10 gl, int height, int width) {
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // The rotation and orthographic projection set the drawing space; the later viewport
            // call swaps the two dimensions.
            gl.glRotatef(270, 0, 0, 1);
            
        gl.glOrthof(0, width, 0, height, -1.0f, 1.0f);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    
            // The viewport uses height as its width and width as its height.
            gl.glViewport(0, 0, height, width);

            // Blending with source alpha lets setAlpha fade frames and overlays.
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
                LibCommon.println("onSurfaceChanged width = "+width+" height = "+height);
        }

        /**
         * Sets fixed GL state once per surface: no dithering, lighting or depth test, flat
         * shading, a black clear colour and vertex arrays enabled for the drawing helpers.
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            gl.glDisable(GL10.GL_DITHER);
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                    GL10.GL_FASTEST);
            
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glShadeModel(GL10.GL_FLAT);

            gl.glClearColor(0, 0, 0, 1);

            gl.glClearDepthf(1.0f);
            gl.glDisable(GL10.GL_DEPTH_TEST);

            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

LibCommon.println("onSurfaceCreated");
            
        }

    /**
     * Per-frame dispatcher on common.nGameState; the loading states call battle.loadRes every
     * frame until it returns true.
     */
    public void paint(GL10 gl){
        
        grp.setAlpha(256);
        // The frame counter rises before dispatch; loading calls receive nTic-1.
        common.nTic++;
        switch(common.nGameState){
        
        // Initialization order matters: fonts and game state first, then the application data,
        // then game state 9 for the startup check, and a login request.
        case  GAME_INITIALIZE:  //0
        
            grp.initfntSystem(gl);
            gameState.initGameState(gl);
            initApplication();
            gameState.setGameState(gl, 9);   // game check
            gameState.netWorkProc(CommonHeader.TYPE_NET_LOGIN);
            break;
        case  GAME_LOGO:    
            drawGameTitle(gl);
            
            break;
        case  GAME_MENU:    //num - 2
            drawGameMenu(gl);
            break;
        case GAME_LOAD_BATTLE:  //num - 3
            grp.fntSetSize(1.0f);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        // When loading finishes, the loading screen's textures and animation are freed, the battle
        // is initialized and the game switches to GAME_MAIN.
        if(battle.loadRes(gl,common.nTic-1) ){
            common.tutorialDrawData.bWork = false;
            grp.freeGIDResID(gl, R.raw.gid_loading);
            grp.freeAniData(gl, common.ANI_LOADING);
            
            battle.initGame();

            gameState.setGameState(gl, GAME_MAIN);
            }           
            break;
        case GAME_MAIN: //num - 4
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT );
            battle.paint(gl);
            break;
        case GAME_INFINITY_MENU:    //num - 5
            drawGameInfinityMenu(gl);
            break;
        case GAME_INFINITY_MAIN:    //num - 6
            drawGameInfinityMain(gl);
            break;
            
        case GAME_INFINITY_LOAD:    //num - 7
            grp.fntSetSize(1.0f);
            
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if(battle.loadRes(gl,common.nTic-1) ){
            grp.freeGIDResID(gl, R.raw.gid_loading);
            grp.freeAniData(gl, common.ANI_LOADING);
            
            battle.initGame();
            gameState.setGameState(gl, GAME_MAIN);
            }   
            break;
        // Infinity continue path: like GAME_INFINITY_LOAD, but applies saved infinity data after
        // initGame and turns the tutorial off.
        case 8:  //infinity initialize
            grp.fntSetSize(1.0f);
            
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            
            if( battle.loadRes(gl,common.nTic-1) ){
            grp.freeGIDResID(gl, R.raw.gid_loading);
            grp.freeAniData(gl, common.ANI_LOADING);
            
            battle.initGame();
            // Infinity data is applied after initGame, so the fresh battle setup does not
            // overwrite it.
            gameState.loadInfinityMode();
            common.userData.bTutorial = false;
            gameState.setGameState(gl, GAME_MAIN);
        }
            
            break;
        // Startup check, set right after GAME_INITIALIZE.
        case 9:  //game check
            drawGameCheck(gl);
            
            break;
        }
    }
    
    /**
     * Prepares the shared shop and ranking panel: shop scene 0, fresh tickers and bounce, and a
     * slide from -lcdW to the centre. Each shop or ranking opening calls it first, because those
     * screens close on movingCoinShop.bEnd.
     */
    public void setCoinShop(){
        nCoinShopScene = 0 ;
        
        // All five tickers are replaced and reset, although only the first is drawn.
        for(int i = 0 ; i<5 ; i++){
            coinShopTicker[i] = new LibGraphics.ANITICKER();
            grp.resetTicker(coinShopTicker[i]);
        }
        
        BOUNCE_COINSHOP = new LibGraphics.BOUNCE();
        
        movingCoinShop = new LibGraphics.MOVINGPOPUP();
        // The slide starts off-screen left and moves to lcdW/2 at 5*nMenuScale per step.
        grp.setMovingPopup(movingCoinShop, -(grp.lcdW ), grp.lcdW/2 , 5.0f * common.nMenuScale, 3.0f, 1, 1);
    }
    
    /**
     * Rebuilds the list size for an infinity screen: counts owned parts or builds the shop list,
     * then pads the count to at least 9 so three full rows of three always show.
     */
    public void setInfinityInventory(int nMode){
        
        common.nTotalPartsItem = 0;
        // A new zero-filled list is created on every call.
        common.shopPartsList = new short[200];
        
        switch(nMode){
        case CommonHeader.INFINITY_SUBMENU_INVENTORY:
        case CommonHeader.INFINITY_SUBMENU_FORGE:
        case CommonHeader.INFINITY_SUBMENU_SELL:
            // Counting stops at the first empty slot, so only the leading filled slots count.
            for(int j =0 ; j<CommonHeader.MAX_PARTSITEMLSLOT;j++ ){
                if(common.partsItemSlot[j].nType ==-1)
                        break;
                common.nTotalPartsItem++;
            }
            break;
        case CommonHeader.INFINITY_SUBMENU_BUY:
            // The generated part takes the first shop entry with value 0; screens recognise it
            // through bShowGenItem and index 0, not the stored value.
            if(common.userData.bGenItem){
                common.shopPartsList[common.nTotalPartsItem] = 0;
                common.nTotalPartsItem++;
            }
            // Only grade-0 parts are sold in the normal shop.
            for(int j =0 ; j < CommonHeader.MAX_POWERPARTS ;j++ ){
                    if(common.powerPartsInfo[j].GRADE == 0){
                        common.shopPartsList[common.nTotalPartsItem] = (short)j;
                        common.nTotalPartsItem++;
                    }
            }

            break;
        }
        // With four owned parts the count becomes 9, giving three rows.
        if(common.nTotalPartsItem < 9)
        {
            common.nTotalPartsItem = 9;
        }
    }
    
    /**
     * Handles a release on the map: when no drag happened, no popup or message is open and no
     * button was hit, the first open or cleared stage whose box contains the point is selected and
     * its stage popup opens.
     */
    public void touchGameMenu(float x , float y){

        switch(common.nScene)
        {
        case 0: //map
            // A drag or pinch since the press makes this release select nothing.
            if(bMapDragged){
                return;
            }
            bMoveMap = false;
            
            // Stage 0 is skipped; the press must not have hit a menu button and no unlock message
            // may be showing.
            if(common.nSubScene == 0 && !bMoveMap && grp.nTouchMenuIdx == -1 && !common.bResultShowOpenMessage){
                for(int i = 1;i < CommonHeader.MAX_STAGEPOSDATA ;i++ ){
                    // The hit box is 70 units square scaled by menu and map scale; at scales 1 and
                    // 1.4 it is 98 wide.
                    float rc_x =70 * common.nMenuScale * common.nMapScale;
                    float rc_y =70 * common.nMenuScale * common.nMapScale;

                    float rx = mapPos.x + (common.stagePosData[i].x * common.nMapScale) - rc_x / 2;
                    float ry = mapPos.y - (common.stagePosData[i].y * common.nMapScale) - rc_y / 2;
                    
                    // The box is centred on the stage's screen position.
                    if((common.userData.stageStatus[i] == CommonHeader.STAGE_OPEN || common.userData.stageStatus[i] == CommonHeader.STAGE_CLEAR)&&LibMath.isCollision(x, y, rx, ry, rc_x, rc_y)){
                        
                        common.userData.setStage(i);
                        battle.loadStageData(common.userData.getStage());
                        
                        grp.setMovingPopup(movingPopup, -grp.lcdH , grp.lcdH/2 , 3.0f * common.nMenuScale, 2.0f, 1, 1);  
                        gameState.setGameSubScene(null, 10);
                        grp.resetTicker(common.menuTicker[18]);
                        
                        // Stage selection always starts at difficulty 1; the popup can change it.
                        common.nStageDifficult = 1;
                    }
                }       
            }   
            break;
        }
        
    }
    
    /**
     * Records the latest touch position, passes a type-2 update to the touch system, and forwards
     * it to battle in battle states; in the menu it only marks the touch as a move.
     */
    public void touchMoveEvent(float x, float y,int pointer) {

        common.lastTouch.x = x;
        common.lastTouch.y = y;

        // Type 2 is the move update; press sends 0 and release 1.
        grp.setTouchInfo(2, x, y);
        switch (common.nGameState) {

        case GAME_MAIN:

            battle.touchMoveEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);
            break;
        case GAME_INFINITY_MAIN:

            battle.touchMoveEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);
            break;
        case GAME_MENU:
            // Any move in the menu sets bMoveMap, which makes the deck popups ignore the pending
            // tap.
            bMoveMap = true;
            break;
        default:

            break;
        }
    }

    /**
     * Records the press position and time, passes a type-0 update to the touch system, and clears
     * the drag flags in the menu.
     */
    public void touchPressEvent(float x, float y, int pointer) {

        common.firstTouch.x = x;
        common.firstTouch.y = y;

        // Time of the press, kept in nTouchStartTime.
        nTouchStartTime = LibMath.getTime();
        grp.setTouchInfo(0, x, y);
        switch (common.nGameState) {

        case GAME_MENU:
            // A new press clears both drag flags, so taps work again after a drag.
            bMoveMap = false;
            bMapDragged = false;
            break;

        case GAME_MAIN:

            battle.touchPressEvent(common.firstTouch.x, common.firstTouch.y,
                    pointer);

            break;
        case GAME_INFINITY_MAIN:
            battle.touchPressEvent(common.firstTouch.x, common.firstTouch.y,
                    pointer);
            break;
        default:
            break;
        }
    }

    /**
     * Passes a type-1 update to the touch system; in the menu the release can pick a stage, and in
     * battle states it is forwarded.
     */
    public void touchReleaseEvent(float x, float y, int pointer) {

        grp.setTouchInfo(1, x, y);

        switch (common.nGameState) {

        case GAME_MENU:
            // Uses the release coordinates for stage hit testing.
            touchGameMenu(x, y);

            break;

        case GAME_MAIN:

            // Battle receives common.lastTouch, the position from the most recent move event, not
            // the release coordinates.
            battle.touchReleaseEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);

            break;

        case GAME_INFINITY_MAIN:

            battle.touchReleaseEvent(common.lastTouch.x, common.lastTouch.y,
                    pointer);

            break;
        default:
            break;
        }
    }

}
