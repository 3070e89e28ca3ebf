package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {

	int 	nBattleTic;
	float				nScale;
	
	int	nInfinityTic;
	
	GameState 		   		gameState;
	Common			 		common;
	
	LibGraphics					grp;
	LibMedia					sound;
	
	CommonHeader.DRAWSCENEINFO 				pauseMsgInfo;
	LibGraphics.MOVINGPOPUP		gameUIHeaderPopup;
	LibGraphics.MOVINGPOPUP		gameUIFooterPopup;
	LibGraphics.MOVINGPOPUP		gameUIItemPopup;
	LibGraphics.MOVINGPOPUP		levelupHeaderPopup;
	LibGraphics.MOVINGPOPUP		levelupFooterPopup;
	LibGraphics.SUBDRAWDATA		levelup;
	
    ParticleEmitter          	peEffect[];
    LibGraphics.EFFECTDATA			effectPool[];
    int							nEffectPoolNum;
	
    COINDATA					coinPool[];
    DAMAGEMESSAGE				damageMessage[];
    
    int							nBounsGold;

    LibGraphics.ANIMATIONINFO			ANI_PLAYER[];

    float	nGameUIHeaderX, nGameUIFooterX;
    float	nMapTempPos;

	
	public void calInfinityAI(GL10 gl) {
	
		//==================================================================================================================
		if(common.nGameSubState == 0)
		{
            // 스테이지 완성 체크 부분
			if(common.waveData.nextWaveTic < 0)			// 모드 클리어
			{
				LibCommon.println("!!!!!!!!!!!!!!!!!!!! NEXT INFINITY MODE");
				gameState.showLoading();
				setGameSubState(gl, 5);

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
				if(common.waveData.bOKNextWave && common.nGameSubState == 0)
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
		for(int i = 0; i < 30; i++)
		{
			switch(damageMessage[i].nScene)
			{
			case 1:
			{
				float	x = 0;
				float	y = 0;
				
				x = damageMessage[i].x - nMapTempPos;
				y = damageMessage[i].y;
				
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
}
