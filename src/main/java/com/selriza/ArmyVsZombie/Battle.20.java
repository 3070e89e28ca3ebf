package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibFile;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.ParticleEmitter;

public class Battle {
    boolean bAutoMoveMap;
    boolean bBaseDamage;
    boolean bBossHold;
    boolean bGenWarMachine;
    boolean bHeroNoDamage;
    boolean bHoldMap;
    boolean bShowHeroMachine;
    boolean bSkillWork;
    boolean bTouchMapMove;
    boolean bUseSkill;
    boolean bUseUnit;
    boolean bWorkMine;
    int nAddGem;
    int nAddGold;
    int nAutoMoveMapTic;
    int nBattleTic;
    int nBossAttackCount;
    int nBossAttackScene;
    int nBossTic;
    int nBossTic2;
    int nBounsGold;
    int nCoinPoolNum;
    int nDamageMessageNum;
    int nEffectPoolNum;
    float nGameScreenH;
    float nGameScreenW;
    float nGameUIFooterX;
    float nGameUIFooterY;
    float nGameUIHeaderX;
    float nGameUIHeaderY;
    float nGameUIMovingTic;
    int nGameUIScene;
    float nGameUIW;
    byte nHeroType;
    int nInfinityTic;
    float nMapEdgyHeroR;
    float nMapEdgyL;
    float nMapEdgyR;
    float nMapImgW;
    float nMapMaxW;
    float nMapScreenPosX;
    int nMaxOilTank;
    int nMiniMapH;
    int nMiniMapW;
    int nMiniMapX;
    int nMiniMapY;
    int nNowOilTank;
    int nNowStage;
    int nOilPump;
    int nShowPartsPoolNum;
    int nTic;
    int nTotalEnemyUnit;
    int nTotalMyUnit;
    LibGraphics.ANITICKER[] tickerUI;
    LibGraphics.EFFECTDATA[] effectPool;
    COINDATA[] coinPool;
    ParticleEmitter[] peEffect;
    CommonHeader.ITEMUSE[] itemUse;
    boolean[] bBossSpeicalAttack;
    CommonHeader.DRAWSCENEINFO chageHeroPicture;
    CommonHeader.DRAWSCENEINFO startMsgInfo;
    LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
    LibGraphics.MOVINGPOPUP gameUIFooterPopup;
    LibGraphics.MOVINGPOPUP gameUIItemPopup;
    LibGraphics.MOVINGPOPUP screenEffect2;
    boolean[] bBaseCounterAttack;
    boolean[] bHeroUnitWork;
    boolean[] bEnemyHeroUnitWork;
    LibGraphics.ANITICKER[] headerUITicker;
    byte[] nHeroTempSkillSlotIdx;
    LibGraphics.SUBDRAWDATA skillProtectShell;
    CommonHeader.ONEPARTSITEMINFO[] dropPowerPartsInfo;
    LibGraphics grp;
    LibFile file;
    GameState gameState;
    Common common;
    float nUnitScale;
    float nMoveAdd;
    float nScale;
    float nMapScale;
    float nInfinityGameUIScale;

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
        COINDATA cd;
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
        common.nGameSubState = 0;
        nBattleTic = 0;
        nCoinPoolNum = 0;

        nGameUIMovingTic = 150 * nScale;
        nGameUIScene = 0;
        for (i = 0; i < 2; i++) {
            sd = common.skillSlotData[i];
            sd.nTic = 0;
        }
        for (i = 0; i < 13; i++) {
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
        for (j = 0; j < 100; j++) {
            common.player[j].nType = -1;
            common.player[j].ticker = new LibGraphics.ANITICKER();
        }

        for (j = 0; j < 50; j++) {
            cd = coinPool[j];
            cd.nType = -1;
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

        for (i = 0; i < 50; i++) {
            effectPool[i] = new LibGraphics.EFFECTDATA();
            effectPool[i].ticker = new LibGraphics.ANITICKER();
            effectPool[i].nType = -1;
        }
        for (i = 0; i < 50; i++) {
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


        addPlayer(11, true);
        setPlayerMotion(0, 5);
        if (common.bInfinity) {
            if (common.nBossType != -1) {
                addPlayer(35, false);
                bBossHold = false;
            }
        } else {
            addPlayer(10, true);
            if (common.nBossType != -1)
                addPlayer(35, false);
            else
                addPlayer(24, false);
        }


        for (j = 0; j < 6; j++) {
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
            for (j = 0; j < 8; j++) {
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
            for (j = 0; j < 10; j++)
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


}
