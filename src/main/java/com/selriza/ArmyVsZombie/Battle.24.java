package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibCommon;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;

public class Battle {
    public class SPINSLOT {
        boolean bMove;
        float nMoveLen;
        boolean bStop;
        LibGraphics.ANITICKER tic;
        byte[] type = new byte[7];
        float[] y = new float[7];
        boolean bWork;
    }

    LibGraphics grp;
    GameState gameState;
    Common common;
    LibMedia sound;
    SPINSLOT spinSlot[];
    boolean bShowHeroMachine, bGetItemSpinSlot;
    byte nGetItemIdx;
    LibGraphics.MOVINGPOPUP gameUIHeaderPopup, gameUIFooterPopup, gameUIItemPopup;
    byte[] levelupCardType;
    byte nHeroType;
    int nHeroMujukTic;
    int nTic;


    boolean bHeroMujuk;
    int nTotalPlayer;
    int[][] playerYOrder;

    boolean bUseSkill;
    LibGraphics.SUBDRAWDATA skillProtectShell;
    LibGraphics.SUBDRAWDATA heroBombingDrawData;

    float nUnitScale, nScale, nInfinityGameUIScale;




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
                    addEnergyBar(1, common.itemData[nIdx].nStat);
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

    CommonHeader.ITEMUSE itemUse[];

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
        common.player[nidx].ticker.nTic = common.player[nidx].ticker.nDelay = common.player[nidx].nScene = common.player[nidx].nTic = 0;

        if (nMotion == 3) {

            //			적 공격 멈추기
            for (int i = 0; i < 100; i++) {
                if (common.player[i].nTarget == nidx) {
                    common.player[i].nTarget = -1;
                }
            }

            if (common.bInfinity) {
                if (!common.player[nidx].bMyTeam) addInfinityGauge(0, common.player[nidx].nEXP);
                if (nidx == 0) {
                    //무한
                    if (common.nGameSubState != 1) {
                        setGameSubState(null, 1);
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
                    if (common.nGameSubState != 1) {
                        setGameSubState(null, 1);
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
                    for (int i = 3; i < 100; i++) {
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

    int nCoinPoolNum;
    COINDATA coinPool[];

    byte nHeroMachineScene, nHeroMachineScene2;
    int nHeroMachineTic;
    float nGameUIHeaderX, nGameUIHeaderY, nGameUIFooterX, nGameUIFooterY;
    CommonHeader.PLAYERINFO heroMachine;


    public void setPowerPartsAddStats() {
        common.powerPartsAddStats = new int[30][2];
        if (common.bInfinity) {


            for (int i = 0; i < 6; i++) {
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
                        spinSlot[i].type[m] = (byte) nLevelupType;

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
        for (int i = nStart; i < 100; i++) {
            if (common.player[i].nType != -1) {
                playerYOrder[nTotalPlayer][0] = i;
                playerYOrder[nTotalPlayer][1] = (int) common.player[i].nRealY;
                playerYOrder[nTotalPlayer][2] = 0;
                nTotalPlayer++;
            }
        }

        nCoinPoolNum = 0;
        for (int i = 0; i < 50; i++) {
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
}
