package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {

	GameState gameState;
	int nNowStage;
	Common common;
	LibGraphics grp;
	int nBattleTic;
	
	int nBounsGold;
	
	boolean bHeroMujuk;
	

	
	float nMapEdgyR;
	
	float nMapScale;
	float nUnitScale;

	
	LibGraphics.ANIMATIONINFO ANI_SKILL;
	
	LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
	
	LibGraphics.ANIMATIONINFO ANI_BATTLE_TEMP;

	LibGraphics.ANIMATIONINFO ANI_BG;
	LibGraphics.ANIMATIONINFO ANI_HIT_EFFECT;
	LibGraphics.ANIMATIONINFO ANI_LEVELUP;
	

    boolean bRetryStage;
	
	byte nHeroType;

	
	ParticleEmitter bgParticle;
	PARTICLEDATA bgParticleData;
	
	ParticleEmitter bgParticle2;
	PARTICLEDATA bgParticleData2;
	
	ParticleEmitter itemParticle;
	PARTICLEDATA itemParticleData;
	
	ParticleEmitter bossParticle;
	PARTICLEDATA bossParticleData;
	
	
	ParticleEmitter skillProtectShellParticle;
	PARTICLEDATA skillProtectShellParticleData;
	
	
	
	PARTICLEDATA PED_MISSILE;
	
	CommonHeader.ONEPARTSITEMINFO[] dropPowerPartsInfo;
	
	float[] nAddDifficult;
	
	int nAddGold;
	
	
	
	
	
	
	
	public int dropPowerParts(int unitIdx){

		if(common.unitData[unitIdx].DROP_PART_RATE < 100){
			int dropHandle = -1;
			
			for(int i=0; i<10; ++i){
				if(dropPowerPartsInfo[i].PART == -1){
					dropHandle = i;
					break;
				}
			}
			
			if(dropHandle != -1){
				
				int per = (int)LibMath.rnd(100);
				
				if(per < 95){
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0] = (byte) LibMath.rnd(34); 
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[1] = -1;

					dropPowerPartsInfo[dropHandle].PART = (byte) common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].PART;
					dropPowerPartsInfo[dropHandle].LEVEL = 0;
					dropPowerPartsInfo[dropHandle].GRADE = 0;
					
					dropPowerPartsInfo[dropHandle].NAME_STRING_IDX = common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].NAME_STRING_IDX;
					
					return dropHandle;
				} else if(per < 98){

					
					int itemType1 = (LibMath.rnd(100) + 5) * 35 % 33;
					int itemType2 = (LibMath.rnd(100) + 8) * 35 % 33;
					
					if(itemType1 == itemType2){
						dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0] = (byte) LibMath.rnd(34); 
						dropPowerPartsInfo[dropHandle].partsItemInfoIdx[1] = -1;
						
						dropPowerPartsInfo[dropHandle].PART = (byte) common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].PART;
						dropPowerPartsInfo[dropHandle].LEVEL = 0;
						dropPowerPartsInfo[dropHandle].GRADE = 0;
						
						dropPowerPartsInfo[dropHandle].NAME_STRING_IDX = common.powerPartsInfo[dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0]].NAME_STRING_IDX;
						
						return dropHandle;
					}
					if(common.powerPartsInfo[itemType1].GRADE < common.powerPartsInfo[itemType2].GRADE){
						int nTemp = itemType1;
						itemType1 = itemType2;
						itemType2 = nTemp;
					}
					
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[0] = (byte) itemType1; 
					dropPowerPartsInfo[dropHandle].partsItemInfoIdx[1] = (byte) itemType2;
					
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
		} else if (common.player[slf].nType == 4
				|| common.player[slf].nType == 16) {
			boolean b = !bMyUnit;

			float x1 = common.player[slf].nRealX
					+ grp.getAreaX(ANI_PLAYER[common.player[slf].nAniIdx],
							nAniType, nGroup, nBoxIndex);
			float width1 = grp.getAreaW(ANI_PLAYER[common.player[slf].nAniIdx],
					nAniType, nGroup, nBoxIndex);
			for (int i = 0; i < 100; ++i) {
				{
					if (b != common.player[i].bMyTeam && canAttack(slf, i, common.player[slf].bMyTeam)) {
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
			boolean b = bMyUnit;

			float x1 = common.player[slf].nRealX
					+ grp.getAreaX(ANI_PLAYER[common.player[slf].nAniIdx],
							nAniType, nGroup, nBoxIndex);
			float width1 = grp.getAreaW(ANI_PLAYER[common.player[slf].nAniIdx],
					nAniType, nGroup, nBoxIndex);
			for (int i = 0; i < 100; ++i) {
				{
					if (b != common.player[i].bMyTeam && canAttack(slf, i, common.player[slf].bMyTeam)) {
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
		if(common.userData.stageStatus[nNowStage]!= 2){
			for(int i=0; i<3; ++i){
				if(nBattleTic < common.stageData.ClearTime[i]) {
					nBounsGold = (int)(common.stageData.Gold[i] * nAddDifficult[common.nStageDifficult]);
					break;
				}
			}
			
			bRetryStage = false;

			
			{
				
				common.userData.stageStatus[nNowStage] = 2;
				common.userData.stageClear[nNowStage][common.nStageDifficult] = true;
				
				if (common.stagePosData[nNowStage].OpenStageData[0] != -1)
					common.userData.stageStatus[common.stagePosData[nNowStage].OpenStageData[0] + 1] = 1;
				if (common.stagePosData[nNowStage].OpenStageData[1] != -1)
					common.userData.stageStatus[common.stagePosData[nNowStage].OpenStageData[1] + 1] = 1;
				
				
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
			

			
			
		} else if(common.userData.stageStatus[nNowStage] == 2){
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
			
			if(common.player[enemy].nType == 11){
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
			
			if(common.player[enemy].nType != 35
					&& common.player[enemy].nType == 11
					&& bHeroMujuk)
				return nDamage;
			
				
			nDamage = common.player[unitLast].nMinAtt + (common.player[unitLast].nMinAtt == common.player[unitLast].nMaxAtt?0 : LibMath.rnd(common.player[unitLast].nMaxAtt-common.player[unitLast].nMinAtt));
			
			if(common.bInfinity){
				
				int nDamagePer = 0;
				
				if(common.player[enemy].bMyTeam)
					nDamagePer = (common.unitData[common.player[enemy].nType].DEF / (common.unitData[common.player[enemy].nType].DEF + 400 + 85*common.infinityData.nUnitLevel[common.player[enemy].nType])) * 100;
				else
					nDamagePer = (common.unitData[common.player[enemy].nType].DEF / (common.unitData[common.player[enemy].nType].DEF 
						+ 400 + 85*common.waveData.LEVEL)) * 100;
				
				nDamage -= (nDamage * nDamagePer);
				
				if(enemy == 0){
					nDamage -= common.powerPartsAddStats[12][0];
				}
				
				if(nDamage < 0) return 0;
				
				
			} else{
				
				// the attack value is rolled again outside infinity mode
				nDamage = common.player[unitLast].nMinAtt + (common.player[unitLast].nMinAtt == common.player[unitLast].nMaxAtt?0 : LibMath.rnd(common.player[unitLast].nMaxAtt-common.player[unitLast].nMinAtt));
				
				if(common.player[enemy].nType != 35)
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
				
				if(common.player[unitLast].nType == 4 || common.player[unitLast].nType == 16)
					return -nDamage;
				
			}
			
			
		} 
		

		return nDamage;
	}
	
	
	

}
