package com.selriza.ArmyVsZombie;

import com.cyvotec.LibOpenGL.LibGraphics;
import com.cyvotec.LibOpenGL.LibMedia;
import com.cyvotec.LibOpenGL.PARTICLEDATA;
import com.cyvotec.LibOpenGL.ParticleEmitter;

import javax.microedition.khronos.opengles.GL10;

public class Battle {

	LibGraphics grp;
	LibMedia sound;
	Common common;
	GameState gameState;
	
	float nUnitScale;

	LibGraphics.ANIMATIONINFO ANI_PLAYER[];
	LibGraphics.ANIMATIONINFO ANI_LEVELUP;

	CommonHeader.ITEMUSE itemUse[];
	PARTICLEDATA itemParticleData;
	ParticleEmitter itemParticle;
	
	float nGameUIHeaderY;
	float nInfinityGameUIScale;
	float nScale;
	float nMapTempPos;
	int nHPPercent;

	byte levelupCardType[];

	LibGraphics.MOVINGPOPUP gameUIHeaderPopup;
	
	public void drawInfinityGauge(GL10 gl, float fX, float fY, int nType)
	{	
		float w; 
		float h;
		w = ((common.infinityGauge[nType].now*common.infinityGauge[nType].w)/common.infinityGauge[nType].max);
		h = common.infinityGauge[nType].h;
		
		switch(nType) 
		{
			case 0 :
				
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 4, 2);
				grp.reSetClip(gl);			
				grp.drawNumberZeroBase( gl, fX-355*nInfinityGameUIScale, fY-58*nInfinityGameUIScale, common.infinityData.skillLevel[0] + 1, 16, common.ANI_GAMEUI, 5, 17*nInfinityGameUIScale, 30*nInfinityGameUIScale, 3, true);

				if (common.infinityGauge[nType].now == common.infinityGauge[nType].max)
				{			
					if (common.player[0].nMotion < 6 && common.player[0].nMotion != 40 && common.nGameSubState == 0) 
					{					
						sound.playSoundWithKey("SFX_34");
						sound.playEffectSound(R.raw.mp3_sfx_34, false);
						setPlayerMotion(0, 40);
						
						for(int i=0; i<100; i++)
				    	{
				    		if (common.player[i].nType != -1 && common.player[i].bMyTeam == false && i > 2)
							{
				    			setPlayerMotion(i, 21); 
							}
				    	}						

					}
				}
				break;
			case 1 :

				grp.setColor(0x00ffffff);
				grp.drawNumberZeroBase( gl, fX+common.infinityGauge[nType].x+common.infinityGauge[nType].w-15*nInfinityGameUIScale, fY+common.infinityGauge[nType].y+45*nInfinityGameUIScale, common.infinityGauge[nType].now, 2, common.ANI_GAMEUI, 26, 15*nInfinityGameUIScale, 0, 3, true);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 4);
				grp.reSetClip(gl);
				
				nHPPercent = (common.infinityGauge[nType].now*100)/common.infinityGauge[nType].max;
				
				break;

			case 2 :

				grp.drawNumberZeroBase( gl, fX+common.infinityGauge[nType].x+common.infinityGauge[nType].w-10*nInfinityGameUIScale, fY+common.infinityGauge[nType].y+22*nInfinityGameUIScale, common.infinityGauge[nType].now, 2, common.ANI_GAMEUI, 25, 12*nInfinityGameUIScale, 0, 3, true);
				grp.setColor(0x00ffffff);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 6);
				grp.reSetClip(gl);
				
				break;

			case 3 :
				grp.drawNumberZeroBase( gl, fX+common.infinityGauge[nType].x+common.infinityGauge[nType].w-10*nInfinityGameUIScale, fY+common.infinityGauge[nType].y+22*nInfinityGameUIScale, common.infinityGauge[nType].now, 2, common.ANI_GAMEUI, 25, 12*nInfinityGameUIScale, 0, 3, true);
				grp.setColor(0x00ffffff);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 5);
				grp.reSetClip(gl);
				break;
			case 4 :
				grp.setColor(0x00ffffff);
				grp.setAniColor(0xff, 0xff, 0x00, 0xff);
				grp.setClip(gl, fX+common.infinityGauge[nType].x, fY+common.infinityGauge[nType].y, w, h);
				grp.drawAniOneFrame(gl, common.ANI_GAMEUI, fX, fY, 0, 4);
				grp.setAniColor(0xff, 0xff, 0xff, 0xff);
				grp.reSetClip(gl);
				break;
		}
		
		// Move the gauge toward its destination with an accelerating step
		if (common.infinityGauge[nType].now != common.infinityGauge[nType].dest)
		{
			if (common.infinityGauge[nType].dir == 1)
			{
				common.infinityGauge[nType].nTic++;
				common.infinityGauge[nType].now += common.infinityGauge[nType].nTic; 
				if (common.infinityGauge[nType].now >= common.infinityGauge[nType].dest) 
				{
					common.infinityGauge[nType].now = common.infinityGauge[nType].dest; 
					common.infinityGauge[nType].dir = 0;
				}
			}
			else
			{
				common.infinityGauge[nType].nTic++;
				common.infinityGauge[nType].now -= common.infinityGauge[nType].nTic; 
				if (common.infinityGauge[nType].now < common.infinityGauge[nType].dest) 
				{
					common.infinityGauge[nType].now = common.infinityGauge[nType].dest; 
					common.infinityGauge[nType].dir = 0;
				}
				
			}
		}
		
	}
	
	public void drawItem(GL10 gl) {

		float fX;
		
    	if (itemUse[5].bWork) {
    		
    		fX = itemUse[5].x - nMapTempPos;
    		switch(itemUse[5].nScene)
    		{
    			case 0 :    				
    				if (common.nGameSubState == 0) itemUse[5].nTic++;
    				grp.drawAni(gl, ANI_PLAYER[12], itemUse[5].nTic*30*nUnitScale, itemUse[5].y, 11, itemUse[5].ticker);
    				if (itemUse[5].nTic == 20)
    				{
    					itemUse[5].nScene++;
    					grp.resetTicker(itemUse[5].ticker);
    					itemUse[5].nTic = 0;
    				}
    				break;
    			case 1 :
    				if (common.nGameSubState == 0) itemUse[5].nTic++;
	    			grp.drawAni(gl, ANI_PLAYER[11], fX-(300-itemUse[5].nTic*12)*nUnitScale, itemUse[5].y-(400-itemUse[5].nTic*16)*nUnitScale, 26, itemUse[5].ticker);    			
	    			if (itemUse[5].nTic == 25)
	    			{
	    				itemUse[5].nScene++;
	    				itemUse[5].nTic = 0;	    				
	    				grp.resetTicker(itemUse[5].ticker);
	    			}
	    			break;
	    		case 2 :
	    			if (grp.drawAni(gl, ANI_PLAYER[11], fX-5*nUnitScale, itemUse[5].y, 27, itemUse[5].ticker))
	    			{
	    				itemUse[5].nScene++;
	    				itemUse[5].nTic = 0;
	    				grp.resetTicker(itemUse[5].ticker);
	    				grp.setParticleData(itemParticle, itemParticleData, null, grp.lcdW/2, grp.lcdH/2);
			    		for(int i=3; i<100; i++)
			    		{
			    			if (common.player[i].nType != -1 && common.player[i].bMyTeam == false)
							{
			    				setPlayerMotion(i, 21);
			    			}
			    		}	    				
	    			}
	    			break;
	    		case 3 :
	    			if (common.nGameSubState == 0)
	    			{
	    				itemParticle.update(0.1f);
	    				itemUse[5].nTic++;
	    			}
	    			    			    			
	    			itemParticle.renderParticles(gl, 0);
	    			
	    			if (itemUse[5].nTic> 150)
	    			{
	    				itemUse[5].bWork = false;
	    			}
	    			
	    			break;
    		}
    	}	
		
    	
    	
		if (itemUse[0].bWork)
    	{    		
    		fX = itemUse[0].x - nMapTempPos;
    		switch(itemUse[0].nScene)
    		{
    			case 0 :
    				if (common.nGameSubState == 0) itemUse[0].nTic++;
    				grp.drawAni(gl, ANI_PLAYER[12], itemUse[0].nTic*30*nUnitScale, itemUse[0].y, 11, itemUse[0].ticker);
    				if (itemUse[0].nTic == 20)
    				{
    					itemUse[0].nScene++;
    					grp.resetTicker(itemUse[0].ticker);
    					itemUse[0].nTic = 0;
    				}
    				break;
    			case 1 :
    				if (common.nGameSubState == 0) itemUse[0].nTic++;
	    			grp.drawAni(gl, ANI_PLAYER[11], fX-(300-itemUse[0].nTic*6)*nUnitScale, itemUse[0].y-(400-itemUse[0].nTic*8)*nUnitScale, 20, itemUse[0].ticker);    			
	    			if (itemUse[0].nTic == 50)
	    			{
	    				itemUse[0].nScene++;
	    				itemUse[0].nTic = 0;	    				
	    				grp.resetTicker(itemUse[0].ticker);
	    			}
	    			break;
	    		case 2 :
	    			if (grp.drawAni(gl, ANI_PLAYER[11], fX-5*nUnitScale, itemUse[0].y, 21, itemUse[0].ticker)) 	    			
		    			{
		    				itemUse[0].bWork = false;
		    				addCoin((byte) 2, itemUse[0].x-4*nUnitScale, itemUse[0].y, common.itemData[0].nStat);
		    			}
	    			break;
    		}
    	}
    	
    	
		if (itemUse[1].bWork)
		{			
			fX =  common.player[0].nRealX - nMapTempPos;
			if (grp.drawAni(gl, ANI_PLAYER[11], fX, common.player[0].nRealY + 50*nUnitScale, 24, itemUse[1].ticker))
			{
				itemUse[1].bWork = false;
			}
		}
    	
    	if (itemUse[4].bWork)
		{	
			fX = common.player[1].nRealX - nMapTempPos;
			if (grp.drawAni(gl, ANI_PLAYER[11], fX+30*nUnitScale, common.player[0].nRealY-170*nUnitScale, 25, itemUse[4].ticker))
			{
				itemUse[4].nTic++;
				if (itemUse[4].nTic == 5)
				{
					itemUse[4].bWork = false;
				}
			}
		}
    	
    	
		if (itemUse[2].bWork) 
		{
			if (common.nGameSubState == 0) itemUse[2].nTic++;
			if (itemUse[2].nTic < common.itemData[2].nTime-100)
    		{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos+60*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 19, itemUse[2].ticker);
	    		}
	    		else
	    		{	    			
					grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-200*nScale, nGameUIHeaderY+60*nScale, 17, itemUse[2].ticker);
	    		}
    		}
			else if (itemUse[2].nTic < common.itemData[2].nTime)
    		{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos+60*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 20, itemUse[2].ticker);
	    		}
	    		else
	    		{
	    			grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-200*nScale, nGameUIHeaderY+60*nScale, 18, itemUse[2].ticker);
	    		}
    		}
			else itemUse[2].bWork = false;
		}

		if (itemUse[3].bWork) 
		{
			if (common.nGameSubState == 0) itemUse[3].nTic++;
			if (itemUse[3].nTic < common.itemData[3].nTime-100)
			{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos-30*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 21, itemUse[3].ticker);
	    		}
	    		else
	    		{	    			
					grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-270*nScale, nGameUIHeaderY+60*nScale, 19, itemUse[3].ticker);
	    		}
			}
			else if (itemUse[3].nTic < common.itemData[3].nTime)
			{
				if (common.bInfinity)
	    		{
					grp.drawAni(gl, common.ANI_GAMEUI, gameUIHeaderPopup.destPos-30*nInfinityGameUIScale, nGameUIHeaderY+110*nInfinityGameUIScale, 22, itemUse[3].ticker);
	    		}
	    		else
	    		{	    			
					grp.drawAni(gl, common.ANI_GAMEUI, grp.lcdW/2-270*nScale, nGameUIHeaderY+60*nScale, 20, itemUse[3].ticker);
	    		}
			}
			else itemUse[3].bWork = false;
		}

	}

	public void drawMiniMap(GL10 gl)
	{
    }
	
	public void drawOneCard(GL10 gl, int n, float x, float y)
	{
		grp.setAniSize(2.0f);
		grp.drawAniOneFrame(gl, ANI_LEVELUP, x, y+10*nInfinityGameUIScale, 2, levelupCardType[n]-1);
		grp.setAniSize(1.0f);
		grp.setColor(0x00ffffff);
		grp.fntSetSize(0.7f);
		grp.drawString(gl, x, y-110*nInfinityGameUIScale, common.strDataInfinity.str[levelupCardType[n] + 19], 17);
		String str = (gameState.getInfinitySkillLevel(levelupCardType[n])<1) ? "LEVEL 0" +gameState.getInfinitySkillLevel(levelupCardType[n])+"/99" : "LEVEL "+ gameState.getInfinitySkillLevel(levelupCardType[n])+"/99";
		grp.drawString(gl, x, y-80*nInfinityGameUIScale, str , 17);
		grp.fntSetSize(0.5f);
		grp.drawString(gl, x, y+85*nInfinityGameUIScale, common.strDataInfinity.str[levelupCardType[n] + 35], 17);
		
	}
	
	
	
}
