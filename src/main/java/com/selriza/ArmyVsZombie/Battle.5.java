package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMath;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {

    LibGraphics.ANIMATIONINFO ANI_HIT_EFFECT;
    boolean        bHeroDamage;

    float    nMapTempPos;
    int      nEffectPoolNum;
    ParticleEmitter skillProtectShellParticle;
    LibGraphics.ANIMATIONINFO[] ANI_PLAYER;
    LibGraphics.EFFECTDATA[] effectPool;

    ParticleEmitter[] peEffect;
    LibGraphics.SUBDRAWDATA skillProtectShell;

    LibGraphics grp;
    GameState gameState;
    Common common;
    byte nHeroType;
    LibMedia sound;
    float nUnitScale;
    float nScale;

    /**
     * Draws every active effect in the pool, advances its state and removes it once it has finished.
     */
    public void drawAllEffect(GL10 gl) {
        for (int e = 0; e < nEffectPoolNum; e++) {
            float effX = effectPool[e].x - nMapTempPos;

            if (effectPool[e].nType <= 10) {
                if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, effectPool[e].nType, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x63) {
                if (grp.drawAni(gl,ANI_PLAYER[effectPool[e].nAniIdx], effX, effectPool[e].y, 6,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x11b) {
                if (grp.drawAni(gl,ANI_PLAYER[effectPool[e].nAniIdx], effX, effectPool[e].y, 13,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x11e || effectPool[e].nType == 0x11d) {
                if (nHeroType == 0) {
                    if (grp.drawAni(gl,ANI_PLAYER[11], effX, effectPool[e].y, effectPool[e].nType == 0x11e ? 12 : 19,
                            effectPool[e].ticker)) {
                        e = deleteEffect(e);
                    }
                } else {
                    if (effectPool[e].nType == 0x11e) {
                        if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, 1, effectPool[e].ticker)) {
                            e = deleteEffect(e);
                        }
                    } else {
                        if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, 8, effectPool[e].ticker)) {
                            e = deleteEffect(e);
                        }
                    }
                }
            } else if (effectPool[e].nType == 0x11a) {
                grp.drawAni(gl,ANI_PLAYER[11], effectPool[e].x, effectPool[e].y, 30, effectPool[e].ticker);
                if (common.nGameSubState == 0) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= effectPool[e].nTic2;
                    effectPool[e].y -= effectPool[e].nTic3;
                    if (effectPool[e].nTic >= 20) {
                        e = deleteEffect(e);
                    }
                }
            } else if (effectPool[e].nType == 0x118) {
                grp.drawAni(gl,ANI_PLAYER[11], effectPool[e].x, effectPool[e].y, 23, effectPool[e].ticker);
                if (common.nGameSubState == 0) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= effectPool[e].nTic2;
                    effectPool[e].y -= effectPool[e].nTic3;
                    if (effectPool[e].nTic >= 10) {
                        e = deleteEffect(e);
                    }
                }
            } else if (effectPool[e].nType == 0x119) {
                if (grp.drawAni(gl,ANI_PLAYER[11], effectPool[e].x, effectPool[e].y, 33, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x117) {
                grp.setAniColor(255, 255, 255, 256 - ((effectPool[e].nTic * 256) / 30));
                grp.setAniSize(0.8f + (0.4f * effectPool[e].nTic / 20f));
                grp.drawNumber(gl,effectPool[e].x, effectPool[e].y - (120 * nScale) - (effectPool[e].nTic * 2 * nScale), effectPool[e].nAniIdx, 17,
                        common.ANI_COMMON, 8, 30 * nScale, 30 * nScale, 10);
                grp.setAniSize(1.0f);
                grp.setAniColor(255, 255, 255, 255);
                effectPool[e].nTic++;
                if (effectPool[e].nTic > 30) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x116) {
                if (effectPool[e].nTic > 10) {
                    grp.setAniColor(255, 255, 255, 256 - ((effectPool[e].nTic - 10) * 256 / 20));
                }
                grp.setAniSize(0.8f + (0.4f * effectPool[e].nTic / 20f));
                grp.drawNumber(gl,effectPool[e].x, effectPool[e].y - (120 * nScale) - (effectPool[e].nTic * 2 * nScale), effectPool[e].nAniIdx, 17,
                        common.ANI_GAMEUI, 23, 30 * nScale, 30 * nScale, 10);
                grp.setAniSize(1.0f);
                grp.setAniColor(255, 255, 255, 255);
                effectPool[e].nTic++;
                if (effectPool[e].nTic > 30) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x11c) {
                if (grp.drawAni(gl,ANI_PLAYER[11], effX, effectPool[e].y, 14, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xc) {
                if (grp.drawAni(gl,ANI_HIT_EFFECT, effX, effectPool[e].y, 2, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xb) {
                if (grp.drawAni(gl,ANI_PLAYER[effectPool[e].nAniIdx], effX, effectPool[e].y, 20,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x128) {
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 33, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xd) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 10, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xe || effectPool[e].nType == 0x12) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 11, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x111) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 19, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x13) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 16, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x14) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 17, effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x10) {
                if (grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 13, effectPool[e].ticker)) {
                    addPlayer(14, false, effectPool[e].x, effectPool[e].y);
                    sortObj();
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0xf) {
                float ex = effectPool[e].x - nMapTempPos;
                if (common.nGameSubState == 0) {
                    effectPool[e].nTic++;
                    effectPool[e].y += 2f * nUnitScale;
                }
                grp.drawAni(gl,ANI_PLAYER[35], ex, effectPool[e].y, 12, effectPool[e].ticker);

                if (effectPool[e].y > ((grp.lcdH / 2) - (25 * nUnitScale)) + 30 + (60 * nUnitScale)) {
                    addEffectUnitHit(effectPool[e].x, effectPool[e].y, 0, 16);
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x17) {
                if (common.nGameSubState == 0) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= 2 * nUnitScale;
                }
                if (effectPool[e].nTic > 200) {
                    grp.setAlpha(((50 - (effectPool[e].nTic - 200)) * 256 / 50));
                }
                if (effectPool[e].nTic < 230) {
                    if ((effectPool[e].ticker.nTic == 0) && (effectPool[e].ticker.nDelay == 0)) {
                        int nDamage;
                        float fx1 = effectPool[e].x + grp.getAreaX(ANI_PLAYER[35], 15, 0, 0);
                        float fx2 = fx1 + grp.getAreaW(ANI_PLAYER[35], 15, 0, 0);
                        for (int c = 0; c < 100; c++) {
                            if (common.player[c].bMyTeam && canAttack(0x2, c, false)) {
                                nDamage = gameState.getHeroNormalAtt0(common.nBossType + 19, common.waveData.LEVEL, c);
                                if (LibMath.isCollision(common.player[c].nRealX, fx1, fx2)) {
                                    addEffectUnitHit(e, c, 13);
                                    addHP(c, -nDamage);
                                    if (c == 0) {
                                        if (!skillProtectShell.bWork) {
                                            addEnergyBar(0, -nDamage);
                                        }
                                        bHeroDamage = true;
                                    } else if (c == 1) {
                                        addEnergyBar(3, -nDamage);
                                    }
                                    if (common.player[c].nHP == 0) {
                                        setPlayerMotion(c, 0x3);
                                    }
                                }
                            }
                        }
                    }
                }
                grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 15, effectPool[e].ticker);
                grp.setAlpha(256);

                if (effectPool[e].nTic > 250) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x18) {
                if (common.nGameSubState == 0) {
                    effectPool[e].nTic++;
                    effectPool[e].x -= 12 * nUnitScale;
                }
                if (effectPool[e].nTic > 250) {
                    grp.setAlpha(((50 - (effectPool[e].nTic - 250)) * 256 / 50));
                }
                if (effectPool[e].nTic < 250) {
                    if ((effectPool[e].ticker.nTic == 0) && (effectPool[e].ticker.nDelay == 0)) {
                        int nDamage;
                        boolean hit = false;
                        float fx1 = effectPool[e].x + grp.getAreaX(ANI_PLAYER[35], 12, 0, 0);
                        float fx2 = fx1 + grp.getAreaW(ANI_PLAYER[35], 12, 0, 0);
                        for (int c = 0; c < 100; c++) {
                            if (common.player[c].bMyTeam && canAttack(0x2, c, false)) {
                                nDamage = gameState.getHeroNormalAtt1(common.nBossType + 19, common.waveData.LEVEL, c);
                                if (LibMath.isCollision(common.player[c].nRealX, fx1, fx2)) {
                                    addEffectUnitHit(e, c, 14);
                                    addHP(c, -nDamage);
                                    if (c == 0) {
                                        if (!skillProtectShell.bWork) {
                                            addEnergyBar(0, -nDamage);
                                        }
                                        bHeroDamage = true;
                                    } else if (c == 1) {
                                        addEnergyBar(3, -nDamage);
                                    }
                                    if (common.player[c].nHP == 0) {
                                        setPlayerMotion(c, 0x3);
                                    }
                                    hit = true;
                                }
                            }
                        }
                        if (hit) {
                            effectPool[e].x += 5 * nUnitScale;
                        }
                    }
                }
                grp.setAniSize(2.0f);
                grp.drawAni(gl,ANI_PLAYER[35], effX, effectPool[e].y, 12, effectPool[e].ticker);
                grp.setAniSize(1.0f);
                grp.setAlpha(256);

                if (effectPool[e].nTic > 300) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x115) {
                if (common.nGameSubState == 0) {
                    effectPool[e].nTic++;
                    skillProtectShellParticle.update(0.1f);
                }
                skillProtectShellParticle.renderParticles(gl,0);

                if (effectPool[e].nTic > 20) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x129) {
                if (effectPool[e].nTic == 0) {
                    if (grp.drawAni(gl,common.ANI_GAMEUI, effX, effectPool[e].y, 30, effectPool[e].ticker)) {
                        effectPool[e].nTic++;
                        effectPool[e].nTic2 = 0;
                    }
                } else {
                    effectPool[e].nTic2++;
                    grp.setAlpha((int) (256 - (256 * effectPool[e].nTic2 / 20f)));
                    grp.setAniSize(1.0f + (effectPool[e].nTic2 / 40f));
                    grp.drawAni(gl,common.ANI_GAMEUI, effX, effectPool[e].y - effectPool[e].nTic2, 31,
                            effectPool[e].ticker);
                    grp.setAlpha(255);
                    grp.setAniSize(1.0f);
                    if (effectPool[e].nTic2 == 20) {
                        e = deleteEffect(e);
                    }
                }
            } else if (effectPool[e].nType == 0x127) {
                if (effectPool[e].ticker.nTic < 7 && effectPool[e].ticker.nDelay == 0) {
                    float fx1, fx2;
                    int nDamage;
                    fx1 = effectPool[e].x
                            + grp.getAreaX(ANI_PLAYER[12], 31, effectPool[e].ticker.nTic, 0);
                    fx2 = fx1
                            + grp.getAreaW(ANI_PLAYER[12], 31, effectPool[e].ticker.nTic, 0);
                    for (int p = 0; p < 100; p++) {
                        if (!common.player[p].bMyTeam && canAttack(0x0, p, true)) {
                            if (LibMath.isCollision(common.player[p].nRealX, fx1, fx2)) {
                                nDamage = gameState.getHeroNormalAtt0(16, common.userData.getHeroLevel(16), p);
                                addEffectUnitHit(e, p, 5);
                                addHPByHero(p, -nDamage);

                                if (common.player[p].nHP == 0) {
                                    setPlayerMotion(p, 0x3);
                                } else {
                                    if (p > 0x2) {
                                        setPlayerMotion(p, common.unitData[common.player[p].nType].KNOCKBACK == 0 ? 0x14 : 0x15);
                                    }
                                }

                                if (common.bInfinity) {
                                    int nAddHP = common.powerPartsAddStats[17][0] * nDamage / 100;
                                    int nAddInfi = common.powerPartsAddStats[17][0] * nDamage / 100;
                                    addHP(0, nAddHP);
                                    addInfinityGauge(1, nAddInfi);

                                    if ((common.powerPartsAddStats[18][0] > 0)
                                            && (LibMath.rnd(100) < common.powerPartsAddStats[18][0])) {
                                        if (common.player[p].nType != 35) {
                                            setPlayerMotion(p, 0x3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 31,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x15) {
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 34,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x16) {
                if (grp.drawAni(gl,ANI_PLAYER[12], effX, effectPool[e].y, 37,
                        effectPool[e].ticker)) {
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x110) {
                effectPool[e].nTic3 = LibMath.turnToFace(
                        LibMath.Vector2fMake(effectPool[e].x, effectPool[e].y),
                        LibMath.Vector2fMake(common.player[0].nRealX, common.player[0].nRealY - (30 * nUnitScale)),
                        effectPool[e].nTic3, effectPool[e].nTic2);

                effectPool[e].x += Math.cos(effectPool[e].nTic3)
                        * (10 + effectPool[e].nTic2) * nUnitScale;
                effectPool[e].y += Math.sin(effectPool[e].nTic3)
                        * (10 + effectPool[e].nTic2) * nUnitScale;
                effectPool[e].nTic2 += 0.004;

                grp.drawAni(gl,common.ANI_GAMEUI, effectPool[e].x - nMapTempPos, effectPool[e].y, 26,
                        effectPool[e].ticker);
                if (LibMath
                        .isCollision(effectPool[e].x, effectPool[e].y,
                                common.player[0].nRealX - (nUnitScale * 25),
                                common.player[0].nRealY - (nUnitScale * 25),
                                (nUnitScale * 50), (nUnitScale * 50))) {

                    sound.playSoundWithKey("SFX_22");
                    sound.playEffectSound(R.raw.mp3_sfx_22, false);

                    addEffectUnitHit(effectPool[e].x - nMapTempPos, effectPool[e].y, 1,
                            0x117);
                    e = deleteEffect(e);
                }
            } else if (effectPool[e].nType == 0x114 || effectPool[e].nType == 0x112) {
                float fx, fy;
                if (common.nGameSubState == 0) {
                    effectPool[e].nTic3 = LibMath.turnToFace(
                            LibMath.Vector2fMake(effectPool[e].x, effectPool[e].y),
                            LibMath.Vector2fMake(common.player[effectPool[e].nTarget].nRealX, common.player[effectPool[e].nTarget].nRealY),
                            effectPool[e].nTic3, effectPool[e].nTic2);

                    effectPool[e].x += Math.cos(effectPool[e].nTic3) * 10
                            * nUnitScale;
                    effectPool[e].y += Math.sin(effectPool[e].nTic3) * 10
                            * nUnitScale;
                    effectPool[e].nTic2 += 0.002;

                    fx = (float) (Math.cos(effectPool[e].nTic3) * -20 * nUnitScale);
                    fy = (float) (Math.sin(effectPool[e].nTic3) * -20 * nUnitScale);
                }
                peEffect[effectPool[e].nParticleIdx].renderParticles(gl,0);
                grp.setAniRotate((float) Math.toDegrees(effectPool[e].nTic3));
                if (effectPool[e].nType == 0x114) {
                    grp.drawAni(gl,ANI_PLAYER[12], effectPool[e].x - nMapTempPos, effectPool[e].y, 26,
                            effectPool[e].ticker);
                } else {
                    grp.drawAni(gl,ANI_PLAYER[35], effectPool[e].x - nMapTempPos, effectPool[e].y, 21,
                            effectPool[e].ticker);
                }
                grp.setAniRotate(0.0f);
                if (common.nGameSubState == 0) {
                    // Choose a new target when the current one is dead or is player 0
                    if ((common.player[effectPool[e].nTarget].nMotion == 0x3)
                            || (effectPool[e].nTarget == 0x0)) {
                        int c;
                        int nCount = 0;
                        int[] object = new int[0xa];
                        boolean bTeam = effectPool[e].nType == 0x114 ? false : true;
                        for (c = 0x2; c < 100; c++) {
                            if (effectPool[e].nType == 0x114) {
                                if ((common.player[c].nType != -1) && (common.player[c].bMyTeam == bTeam)
                                        && (common.player[c].nMotion != 0x3)) {
                                    if ((common.player[c].nRealX - nMapTempPos) < grp.lcdW) {
                                        object[nCount] = c;
                                        nCount++;
                                        if (nCount == 0xa) {
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if ((common.player[c].nType != -1) && (common.player[c].bMyTeam == bTeam)
                                        && (common.player[c].nMotion != 0x3)) {
                                    if ((common.player[c].nRealX - nMapTempPos) > 0) {
                                        object[nCount] = c;
                                        nCount++;
                                        if (nCount == 0xa) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (nCount > 0) {
                            effectPool[e].nTarget = object[LibMath.rnd(nCount)];
                        } else {
                            nCount = 0;
                            for (c = 0x2; c < 100; c++) {
                                if ((common.player[c].nType != -1) && (common.player[c].bMyTeam == bTeam)
                                        && (common.player[c].nMotion != 0x3)) {
                                    object[nCount] = c;
                                    nCount++;
                                    if (nCount == 0xa) {
                                        break;
                                    }
                                }
                            }
                            if (nCount > 0) {
                                effectPool[e].nTarget = object[LibMath.rnd(nCount)];
                            } else {
                                effectPool[e].nTarget = effectPool[e].nType == 0x114 ? 0x2 : 0x0;
                            }
                        }
                    }
                    if (LibMath.isCollision(
                            effectPool[e].x, effectPool[e].y,
                            common.player[effectPool[e].nTarget].nRealX - (nUnitScale * 30),
                            common.player[effectPool[e].nTarget].nRealY - (nUnitScale * 30),
                            (nUnitScale * 60), (nUnitScale * 60))) {

                        sound.playSoundWithKey("SFX_28");
                        sound.playEffectSound(R.raw.mp3_sfx_28, false);

                        addEffectUnitHit(common.player[effectPool[e].nTarget].nRealX,
                                common.player[effectPool[e].nTarget].nRealY, 0, 4);

                        if (effectPool[e].nType == 0x114) {
                            addHPByHero(effectPool[e].nTarget, -gameState.getHeroNormalAtt0(7,
                                    common.userData.getHeroLevel(7), effectPool[e].nTarget));
                        } else {
                            addHPByHero(effectPool[e].nTarget, -250);
                        }
                        if (effectPool[e].nTarget == 0x2) {
                            addEnergyBar(1, -gameState.getHeroNormalAtt0(7,
                                    common.userData.getHeroLevel(7), effectPool[e].nTarget));
                        }
                        if (common.player[effectPool[e].nTarget].nHP <= 0) {
                            setPlayerMotion(effectPool[e].nTarget, 0x3);
                        }
                        e = deleteEffect(e);
                    }
                }
            }
        }
    }
}
