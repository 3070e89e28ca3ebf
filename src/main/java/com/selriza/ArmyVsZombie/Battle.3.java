package com.selriza.ArmyVsZombie;
import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;

public class Battle {

    boolean bBaseDamage;
    boolean bBossHold;
    boolean bGenWarMachine;
    boolean bShowHeroMachine;
    GameState gameState;
    Common common;
    LibGraphics grp;
    LibMedia sound;
    CommonHeader.ITEMUSE[] itemUse;
    boolean[] bBaseCounterAttack;
    boolean[] bEnemyHeroUnitWork;
    float[] nAddDifficult;
    float nUnitScale;

    LibGraphics.SUBDRAWDATA skillProtectShell;

    int nBattleTic;
    byte nHeroMachineScene;
    byte nHeroMachineScene2;
    int nHeroMachineTic;
    byte nHeroType;
    float nMapEdgyL;
    float nMapMaxW;
    int nMaxOilTank;
    int nNowOilTank;
    int nNowStage;
    int nOilPump;
    int nShowPartsPoolNum;
    int nTempPosEnemyTeam;
    int nTempPosMyTeam;
    int nTotalEnemyUnit;
    int nTotalMyUnit;

    CommonHeader.PLAYERINFO heroMachine;

    LibGraphics.EFFECTDATA[] showPartsPool;
    float nScale;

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
        Common common2 = this.common;
        common2.nDestEnergy[nType] = common2.nDestEnergy[nType] + nEnergy;
        if (nMax < this.common.nDestEnergy[nType]) {
            this.common.nDestEnergy[nType] = nMax;
        }
        if (this.common.nDestEnergy[nType] < 0) {
            this.common.nDestEnergy[nType] = 0;
        }
        this.common.nEnergyBarTic[nType] = 0;
        Common common3 = this.common;
        if (common3.nDestEnergy[nType] <= this.common.nNowEnergy[nType]) {
            bEnergy = false;
        }
        common3.bAddEnergy[nType] = bEnergy;
    }

    public void addGetPartsInfo(int nType, int nPartsSlot) {
        if (this.nShowPartsPoolNum < 10) {
            this.showPartsPool[this.nShowPartsPoolNum].nType = nType;
            this.showPartsPool[this.nShowPartsPoolNum].nAniIdx = nPartsSlot;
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
        for (int i = 0; i < 100; i++) {
            if (this.common.bInfinity) {
                if (nType == 11) {
                    idx = 0;
                    break;
                } else if (nType == 35) {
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
                if (nType == 11) {
                    this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.player[idx].nLevel, 0);
                } else {
                    this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.infinityData.nUnitLevel[nType], 1);
                    this.common.player[idx].nEXP = (short) this.gameState.getEXP(nType, this.common.infinityData.nUnitLevel[nType]);
                }
                if (nPosX == -1.0f) {
                    if (nType == 11) {
                        this.common.player[idx].nRealY = ((((float) (this.grp.lcdH / 2)) - (25.0f * this.nUnitScale)) + 20.0f) + (60.0f * this.nUnitScale);
                        this.common.player[idx].nRealX = 80.0f * this.nUnitScale;
                        this.common.player[idx].nHP = this.gameState.getHeroHP(0, this.common.userData.getHeroLevel(0));
                        this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                        this.common.player[idx].nLevel = this.common.infinityData.skillLevel[0];
                        this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.player[idx].nLevel, 0);
                    } else {
                        if (nType == 10) {
                            this.common.player[idx].nRealX = this.nMapEdgyL;
                            this.common.player[idx].nRealY = ((float) (this.grp.lcdH / 2)) - (30.0f * this.nUnitScale);
                            this.common.player[idx].nHP = this.gameState.getHP(nType, this.common.userData.getHeroLevel(13));
                            this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                        } else {
                            this.common.player[idx].nRealY = (((float) (this.grp.lcdH / 2)) - (25.0f * this.nUnitScale)) + ((float) (LibMath.rnd(5) * 10)) + (60.0f * this.nUnitScale);
                            this.common.player[idx].nRealX = 10.0f - ((float) (LibMath.rnd(3) * 10)) * this.nUnitScale;
                            this.common.player[idx].nLevel = this.common.infinityData.nUnitLevel[nType];
                        }
                    }
                } else {
                    if (nType == 11) {
                        this.common.player[idx].nRealY = ((float) (this.grp.lcdH / 2)) + (60.0f * this.nUnitScale);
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
            int maxHp = (int) ((this.common.nStageDifficult == 2 ? 52 + ((float) this.common.stageData.Unit_Level) : this.nAddDifficult[this.common.nStageDifficult] * ((float) this.common.stageData.Unit_Level)));
            if (this.common.bInfinity) {
                maxHp = this.common.waveData.LEVEL;
            }
            this.common.player[idx].nMaxHP = this.gameState.getHP(nType, maxHp);
            this.common.player[idx].nHP = this.common.player[idx].nMaxHP;
            this.common.player[idx].nMaxAtt = this.gameState.getMaxAtt(nType, maxHp);
            this.common.player[idx].nMinAtt = this.gameState.getMinAtt(nType, maxHp);
            this.nTotalEnemyUnit++;
            this.nTempPosEnemyTeam = LibMath.rnd(3, this.nTempPosEnemyTeam);
            this.common.player[idx].nAniIdx = nType;
            this.common.player[idx].bMyTeam = false;
            this.common.player[idx].nLevel = this.common.waveData.LEVEL;
            this.common.player[idx].nDEF = (short) this.gameState.getDEF(nType, this.common.waveData.LEVEL, 1);
            this.common.player[idx].nEXP = (short) this.gameState.getEXP(nType, this.common.waveData.LEVEL);
            if (nPosX == -1.0f) {
                if (this.common.nBossType == 1) {
                    this.common.player[idx].nRealY = (((float) (this.grp.lcdH / 2)) - (25.0f * this.nUnitScale)) + ((float) (LibMath.rnd(2) * 10)) + (60.0f * this.nUnitScale);
                } else {
                    this.common.player[idx].nRealY = (((float) (this.grp.lcdH / 2)) - (25.0f * this.nUnitScale)) + ((float) (LibMath.rnd(5) * 10)) + (60.0f * this.nUnitScale);
                }
                if (this.common.bInfinity) {
                    this.common.player[idx].nRealX = this.nMapMaxW;
                } else {
                    this.common.player[idx].nRealX = this.nMapMaxW - (80.0f * this.nUnitScale);
                }
                if (nType == 24) {
                    this.common.player[idx].nHP = this.gameState.getHP(nType, this.common.stageData.Unit_Level + (this.common.stageData.Unit_Level / 3));
                    this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                    this.common.player[idx].nRealY = (float) (this.grp.lcdH / 2);
                    this.common.player[idx].nRealX = this.nMapMaxW - (80.0f * this.nUnitScale);
                } else if (nType == 35) {
                    this.common.player[idx].nHP = this.gameState.getHP(nType, this.common.stageData.Unit_Level + (this.common.stageData.Unit_Level / 3));
                    this.common.player[idx].nMaxHP = this.common.player[idx].nHP;
                    if (this.common.nBossType >= 3) {
                        this.common.player[idx].nRealY = (((float) (this.grp.lcdH / 2)) - (25.0f * this.nUnitScale)) + 40.0f + (60.0f * this.nUnitScale);
                    } else {
                        this.common.player[idx].nRealY = (((float) (this.grp.lcdH / 2)) - (25.0f * this.nUnitScale)) + 20.0f + (60.0f * this.nUnitScale);
                    }
                    this.common.player[idx].nRealX = this.nMapMaxW - (100.0f * this.nUnitScale);
                    if (this.common.nBossType > 3) {
                        this.common.player[idx].nRealX = this.nMapMaxW - (50.0f * this.nUnitScale);
                    }
                    this.common.player[idx].nAniIdx = 35;
                }
            } else {
                if (nType == 10) {
                    this.common.player[idx].nRealY = (float) (this.grp.lcdH / 2);
                } else {
                    this.common.player[idx].nRealY = nPosY;
                }
                this.common.player[idx].nRealX = nPosX;
            }
            if (nTempType == 112) {
                setPlayerMotion(idx, 45);
            } else if (nTempType == 13) {
                setPlayerMotion(idx, 45);
                this.common.player[idx].nRealX = this.common.player[0].nRealX + (200.0f * this.nUnitScale) + (((float) LibMath.rnd(10)) * 30.0f * this.nUnitScale);
                if (this.common.player[idx].nRealX > this.nMapMaxW - (80.0f * this.nUnitScale)) {
                    this.common.player[idx].nRealX = this.nMapMaxW - (80.0f * this.nUnitScale);
                }
            } else if (nTempType == 90) {
                setPlayerMotion(idx, 39);
            }
        }
    }

    public void calGameAI() {
        if (this.common.nGameSubState == 0) {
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
                    this.heroMachine.nScreenX = this.common.player[0].nRealX - ((float) this.grp.lcdW);
                    this.sound.playSoundWithKey("SFX_14");
                    this.sound.playEffectSound(R.raw.mp3_sfx_14, false);
                }
            }
        }
    }

}
