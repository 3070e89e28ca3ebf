package com.selriza.ArmyVsZombie;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import javax.microedition.khronos.opengles.GL10;

public class GameCanvas implements GLSurfaceView.Renderer
{
	public LibMedia sound;
	
	LibGraphics.ANIMATIONINFO ANI_MENUUI;
	LibGraphics.MOVINGPOPUP movingCoinShop;
	LibGraphics.ANITICKER[] coinShopTicker;
	int nCoinShopScene;

	PointF mapPos;
	public LibGraphics grp;
	public Common common;
	public GameState gameState;
	public Battle battle;
	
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
			for(int i = 0; i < 5; i++)
				grp.drawButton(gl, ANI_MENUUI, 16, i * 2, i * 2 + 1, x + (i * 190 - 380) * common.nMenuScale, grp.lcdH/2, 0, false);
			grp.drawAni(gl, ANI_MENUUI, x, grp.lcdH/2, 18, coinShopTicker[0]);

			if(grp.bTouchMenuWork == true)
			{
				switch(grp.nTouchMenuIdx)
				{
					case 0: grp.setMovingPopup(movingCoinShop, grp.lcdW/2, -grp.lcdW, 10 * common.nMenuScale, 3, 1, 0); break;
					case 1: gameState.nPurchasesType = 5; break;
					case 2: gameState.nPurchasesType = 6; break;
					case 3: gameState.nPurchasesType = 7; break;
					case 4: gameState.nPurchasesType = 8; break;
					case 5: gameState.nPurchasesType = 9; break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
		}	break;
	}

	return movingCoinShop.bEnd;
}

public void drawInfinityGold(GL10 gl)
{	
	for(int i = 0; i < 3; i++)
		grp.drawButton(gl, ANI_MENUUI, 4, i * 2, i * 2 + 1, grp.lcdW/2, grp.lcdH/2, 0, false);
	grp.drawNumber(gl, grp.lcdW/2 + (310 * common.nMenuScale), grp.lcdH/2 - 295 * common.nMenuScale, common.userData.getGold(), 16, ANI_MENUUI, 11, 20 * common.nMenuScale, 30 * common.nMenuScale); 
	grp.drawNumber(gl, grp.lcdW/2 - (60 * common.nMenuScale), grp.lcdH/2 - 290 * common.nMenuScale, common.userData.gem, 16, ANI_MENUUI, 12, 25 * common.nMenuScale, 30 * common.nMenuScale); 
}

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

			grp.drawAniOneFrame(gl, ANI_MENUUI, x, grp.lcdH/2, 69, gameState.nRankType);

			grp.setColor(0xffffff);
			grp.fntSetSize(0.8f);

			if(gameState.bNetwork == false)
			{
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
					case 0: grp.setMovingPopup(movingCoinShop, grp.lcdW/2, -grp.lcdW, 10 * common.nMenuScale, 3, 1, 0); break;
					case 1: gameState.nRankType = 0; gameState.netWorkProc(1); grp.resetTextInfo(gl); break;
					case 2: gameState.nRankType = 1; gameState.netWorkProc(1); grp.resetTextInfo(gl); break;
					case 3: gameState.nRankType = 2; gameState.netWorkProc(1); grp.resetTextInfo(gl); break;
				}

				sound.playEffectSound(R.raw.mp3_sfx_button, false);
				grp.bTouchMenuWork = false;
			}

			grp.getToucButtonIdx();
		}	break;
	}

	return movingCoinShop.bEnd;
}

public void drawWorldMap(GL10 gl)
{
	grp.setAniSize(common.nMapScale);
	grp.drawAniOneFrame(gl, ANI_MENUUI, mapPos.x, mapPos.y, 0, 0);
	grp.setAlpha(255);
	grp.setAniSize(common.nMapScale/1.4f);

	// 열린 스테이지 그리기
	int[] nOpenStage = {-1,-1};

	for(int i = 0; i < 77; i++)
	{
		float x = mapPos.x + common.stagePosData[i].x *common.nMapScale;
		float y = mapPos.y - common.stagePosData[i].y *common.nMapScale;
		if(common.userData.stageStatus[i] == 2)		// open stage
		{		    	
			grp.setAniSize(1);
			if(!common.showClearStageInMap.bDraw)
			{				
				for(int j = 0; j < 2; j++)
				{
					if(common.stagePosData[i].OpenStageData[j] != -1)
					{
						int nColor = 0xd50000;
						if(common.userData.stageStatus[common.stagePosData[i].OpenStageData[j]+1] != 1)
							nColor = 0x808080;									
						
			            float x1 = mapPos.x + common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].x *common.nMapScale;
			            float y1 = mapPos.y - common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].y *common.nMapScale;
						grp.drawFillArrow(gl, LibMath.Vector2fMake(x, y), LibMath.Vector2fMake(x1, y1), common.nMenuScale*common.nMapScale*15/2, nColor, (common.userData.stageStatus[common.stagePosData[i].OpenStageData[j]+1] == 1)? common.stagePosData[i].arrawTicker[j].nTic : 60, 60);
						common.stagePosData[i].arrawTicker[j].nTic++;		      
					}
				}

				grp.setAniSize(common.nMapScale/1.4f);
				grp.drawAniOneFrame(gl, ANI_MENUUI, x, y, 5, 0); 
				grp.drawAni(gl, ANI_MENUUI, x, y, 2, common.stagePosData[i].ticker); 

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
				if(i != common.userData.getStage())	
				{			    	
					for(int j = 0; j < 2; j++)
					{
						if(common.stagePosData[i].OpenStageData[j] != -1)
						{
							int nColor = 0xd50000;
							if(common.userData.stageStatus[common.stagePosData[i].OpenStageData[j]+1] != 1)
								nColor = 0x808080;									
							
				            float x1 = mapPos.x + common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].x *common.nMapScale;
				            float y1 = mapPos.y - common.stagePosData[common.stagePosData[i].OpenStageData[j]+1].y *common.nMapScale;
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
					switch(common.showClearStageInMap.nScene)
					{
						case 0:
						{
							if(grp.drawAni(gl, ANI_MENUUI, x, y, 49, common.showClearStageInMap.tic[0]) == true)
								common.showClearStageInMap.nScene++;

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
									if(grp.drawAni(gl, ANI_MENUUI, x1, y1, 50, common.showClearStageInMap.tic[j+1]) == true)
									{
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
			if(common.userData.stageStatus[i] == 1)
			{
				boolean bDraw = true;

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
	grp.drawNumber(gl, grp.lcdW/2 + 460 * common.nMenuScale, grp.lcdH/2 - 305 * common.nMenuScale, common.userData.getGold(), 2, ANI_MENUUI, 42, 25 * common.nMenuScale, 35 * common.nMenuScale); 
	
}

public void freeMainMenuRes(GL10 gl)
{
	grp.freeAniData(gl, ANI_MENUUI);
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
	common.strDataTutorial = null;
}

// app 내용을 초기화 해준다.
public void initApplication()
{	
	grp.initAllSubTicker();
	common.bDebug = false;
	common.bCheat = false;			// 치트 모드

	common.nMapScale = 1.f;
	common.nMenuScale = grp.lcdH/640.f;

	LibCommon.println("common.nMapScale = "+common.nMapScale);
	LibCommon.println("common.nMenuScale = "+common.nMenuScale);

	common.nTic = 0;
	common.nTic2 = 0;
	common.nScene = 0;
	common.nGameState = 0;
	common.nScene = 0;
	common.bInfinity = false;

	battle.loadHeroData();
	battle.loadUnitData();
	battle.loadPowerPartsData();
	loadStagePosData();
	gameState.resetInfinityData();
	gameState.resetBaseData();

	if(gameState.loadBaseData() == 0)
	{
		gameState.resetInfinityData();
		gameState.resetBaseData();
		gameState.saveBaseData();
	}

	loadStagePosData();
	gameState.setGameState(null, 1);
	common.userData.stageStatus[0] = 2;

	gameState.showLoading();
}


}
