/*
 * Runs a set of small ball games (table tennis, hockey, football, a bar game, basketball and
 * squash, with one or two players) on one MIDP Canvas, together with a game menu and picture
 * screens. The canvas holds the field geometry, both players' positions, the scores and a turn
 * flag. An introeffect1 instance, given this canvas and run on a new thread by StartNewGame, holds
 * the ball's position and direction, and paint, GetPosVal and PlayCompPL2 read them. paint draws
 * either a static screen while effect1.stop is set, or the field, the players, the ball and the
 * score, and on four of every six frames it lets PlayCompPL2 steer player 2. GetPosVal, helped by
 * IsInPL1 and IsInPL2, turns a ball position into a bounce code, a goal or a win and updates the
 * scores, while key events drive the menu and player 1.
 */
package zaltenix;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class ballgamescanvas extends Canvas {
	
	Display display;
	introeffect1 effect1;
	
	/**
	 * Paddle length, half length and width in pixels. A paddle is filled rclen tall starting
	 * rclen2 above its centre, and rcwid+1 wide ending at its x, so with these values a paddle at
	 * x spans x-2..x and y-5..y+4.
	 */
	int rclen=10;
	int rclen2=5;
	int rcwid=2;
	
	Random rnd = new Random(System.currentTimeMillis());
	long optParam1=0;
	
	/**
	 * The constructor sets the width to the screen width and caps the height at 50, while tableRH
	 * keeps the full screen height for the background fill.
	 */
	int tableWidth=50;
	int tableHeight=50;
	int tableX=0;
	int tableY=0;
	int tableRH=50;
	
	int m_PL1_SCORE=0;
	int m_PL2_SCORE=0;
	/**
	 * Filled in by the constructor. Index 6 stays 15 and is also the upper end of the 1..15 range
	 * to which buntch gap offsets wrap.
	 */
	int[] m_BB={0,0,0,0,0,0,15};

	int gameTime=0;
	
	/**
	 * A player wins when a score goes above this value, so with 4 the fifth point makes GetPosVal
	 * return 98 or 99.
	 */
	int gameMaxScore=4;
	
	/**
	 * Hit cooldowns for IsInPL1 and IsInPL2. An accepted hit sets the value to 3, every other call
	 * lowers it, and a new hit only counts once it is 0 or below.
	 */
	int canIsInPl1=0;
	int canIsInPl2=0;

	int phoneType=20;
	
	int gameType=1; // 1-ping pong, 2-hokej, 3-fotbal, 4-buntchball, 5/6-basket, 7/8-sqash
	
	int COLOR_FORE_TXT=0x000000;
	int COLOR_BCK=0x00BB00;
	int COLOR_BCKLINES=0xFFFFFF;
	int COLOR_PL1=0xFFFFFF;
	int COLOR_PL2=0x000000;
	int COLOR_BALL=0x000000;
	
	/**
	 * Turn flag, true while player 1 is due to hit. Ping pong and two-player squash accept a hit
	 * only from the player on turn, two-player squash gives its point to the other player, and
	 * paint takes the ball colour from it.
	 */
	boolean sq_pl1=true;
	
	/**
	 * A player is drawn only while its x is above 0, so single-player games hide player 2 by
	 * setting it to -1.
	 */
	int posPL1_X=-1;
	int posPL1_Y=-1;
	int posPL2_X=-1;
	int posPL2_Y=-1;
	
	/**
	 * Countdown for player 2's random sideways drift in PlayCompPL2. It is set to +4 or -4 and
	 * stepped toward 0 on each call, and one step right or left is taken when it passes +1 or -1.
	 */
	int posPL2_rand=0;
	/**
	 * Frame counter that decides on which paint calls PlayCompPL2 runs.
	 */
	int posPL2_rand2=0;

	Image image_bc1=null;	
	Image image_bc2=null;	
	Image image_bc3=null;	
	Image image_pl2small=null;	
	Image image_pl2big=null;	
	
	/**
	 * Chooses the static screen paint shows while effect1.stop is set: 0 is the intro image, 1 is
	 * image_bc2, 2 is image_bc3 and 3 is the game menu. image_menu is the highlighted menu entry
	 * and equals the gameType it starts.
	 */
	int image_status=0;
	int image_menu=1;

	Thread t_eff1=null;
	
	Command cmd_exit=null;
	Command cmd_start=null;
	Command cmd_start2=null;
	Command cmd_start3=null;
	Command cmd_left=null;
	Command cmd_right=null;

	List menu1=null;
	
	/**
	 * Colour count from the Display, or -1 on a non-colour display. Any value below 4 selects the
	 * black and white palette and the image files without the _c suffix.
	 */
	int GAME_COLORS=-1;
		
	/**
	 * Sizes the field to the canvas, lays out the buntch bars, creates the ball effect over the
	 * whole screen, and picks the palette and the effect's delay.
	 */
	public ballgamescanvas(Display display)
	{
				super();

                this.display=display;
                
                tableX=0;
                tableY=0;
                tableWidth=getWidth();
                tableHeight=getHeight();
                // tableRH is taken before the height cap below. Backgrounds therefore cover the
                // whole screen, while field lines, clipping and hit tests use the capped height.
                tableRH=tableHeight;

                image_status=0;
                
                m_BB[0]=15;
                // Six bar columns for buntch, spaced evenly from x=15. On a 176 px wide screen the
                // spacing is 29, and the bars sit at 15, 44, 73, 102, 131 and 160. Even indices are
                // player 1's bars, odd ones player 2's. m_BB[6] is the vertical spacing of the gaps
                // in the bars.
                int spacing=(tableWidth-30)/5;
                m_BB[1]=15+1*spacing;
                m_BB[2]=15+2*spacing;
                m_BB[3]=15+3*spacing;
                m_BB[4]=15+4*spacing;
                m_BB[5]=15+5*spacing;
                
                if(tableHeight>50)
                	tableHeight=50;

                // The effect gets the full screen size from getWidth and getHeight, not the capped
                // field height.
                effect1=new introeffect1(this,0,0,getWidth(),getHeight());
                
	            if(display.isColor()==true)
	            	GAME_COLORS=display.numColors();
	            else
	            	GAME_COLORS=-1;

	            if(GAME_COLORS<4)
	            {
					COLOR_FORE_TXT=0x000000;
					COLOR_BCK=0xFFFFFF;
					COLOR_BCKLINES=0x000000;
					COLOR_PL1=0x000000;
					COLOR_PL2=0x000000;
					COLOR_BALL=0x000000;
	            }
	            else
	            {
            		COLOR_FORE_TXT=0x000000;
					COLOR_BCK=0x00BB00;
					COLOR_BCKLINES=0xFFFFFF;
					COLOR_PL1=0xFFFFFF;
					COLOR_PL2=0x000000;
					COLOR_BALL=0x000000;
	            }
	
	                // phoneType is still its declared value of 20 at this point, so the first
	                // group applies and the static delay becomes 10. Any value outside 20..23
	                // gives 20.
	                switch(phoneType)
	                {
	                case 20:
	                case 21:
	                case 22:
                	case 23:
	                	introeffect1.delay=10;
	                	break;
	                case 101:
	                	introeffect1.delay=20;
	                    break;
	                default:
	                	introeffect1.delay=20;
	                	break;
	                }

	}
	
    /**
     * Draws one frame. The background is filled over the full screen height first, then the field
     * lines, then a clip to the field for the players, the ball and the score. The AI step runs
     * after the ball is drawn, so player 2's move appears on the next frame.
     */
    protected void paint(Graphics g)
    {
    	int x=tableX;
    	int y=tableY;
    	int w=tableWidth;
    	int h=tableHeight;
    	
    	// Counts paint calls since StartNewGame last set it to 0.
    	gameTime++;
    	
    	// While the effect is stopped, only a static screen is drawn and the method returns early,
    	// so the ball, the AI step and the score are all skipped.
    	if(effect1.stop==true) // image
    	{

 		   	g.setColor(COLOR_BCK);
 		   	g.fillRect(tableX,tableY,tableWidth,tableRH);
 		   	
    		if(image_status==3) // menu
    		{
			   	g.setColor(0xFFFFFF);
			   	g.fillRect(0,0,getWidth(),getHeight());

    			int y1=0;
    			g.setColor(COLOR_FORE_TXT);
    			Font f1=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    			g.setFont(f1);
    			// Row height. On a 50 px field ppy is 9, so the title's underline sits at y 11 and
    			// the four entries of each column start at y 13, 22, 31 and 40.
    			int ppy=tableHeight/5;
    			ppy--;
    			int ww=f1.stringWidth("Digicon Zaltenix");
    			g.drawString("Digicon Zaltenix",tableWidth/2-ww/2,y1+2,Graphics.LEFT|Graphics.TOP);
    			g.drawLine(0,ppy+y1+2,tableWidth,ppy+y1+2);
    			y1+=ppy+2;
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			// The selected entry gets a bar filled in the text colour with its label in
	    			// the background colour; the other entries are plain text.
	    			if(image_menu==1) // tenis
	    			{
	   					g.fillRect(1,y1+2,tableWidth/2-1,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("Tenis",2,y1+2,Graphics.LEFT|Graphics.TOP);
	    			y1+=ppy;
    			}
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			if(image_menu==2) // hokej
	    			{
	   					g.fillRect(1,y1+2,tableWidth/2-1,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("Hokej",2,y1+2,Graphics.LEFT|Graphics.TOP);
	    			y1+=ppy;
    			}
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			if(image_menu==3) // fotbal
	    			{
	   					g.fillRect(1,y1+2,tableWidth/2-1,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("Fotbal",2,y1+2,Graphics.LEFT|Graphics.TOP);
	    			y1+=ppy;
    			}
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			if(image_menu==4) // Bunch ball
	    			{
	   					g.fillRect(1,y1+2,tableWidth/2-1,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("BunchBall",2,y1+2,Graphics.LEFT|Graphics.TOP);
	    			// y1 is reset to the first row instead of being advanced, so entries 5 to 8
	    			// form a second column in the right half, beside entries 1 to 4.
	    			y1=ppy+2;
    			}
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			if(image_menu==5) // 1p basket
	    			{
	   					g.fillRect(tableWidth/2-1,y1+2,tableWidth/2,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("Basket 1P",tableWidth/2,y1+2,Graphics.LEFT|Graphics.TOP);
	    			y1+=ppy;
    			}
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			if(image_menu==6) // 2p basket
	    			{
	   					g.fillRect(tableWidth/2-1,y1+2,tableWidth/2,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("Basket 2P",tableWidth/2,y1+2,Graphics.LEFT|Graphics.TOP);
	    			y1+=ppy;
    			}
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			if(image_menu==7) // 1p sqash
	    			{
	   					g.fillRect(tableWidth/2-1,y1+2,tableWidth/2,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("Squash 1P",tableWidth/2,y1+2,Graphics.LEFT|Graphics.TOP);
	    			y1+=ppy;
    			}
    			{
	    			g.setColor(COLOR_FORE_TXT);
	    			if(image_menu==8) // 2p sqash
	    			{
	    				g.fillRect(tableWidth/2-1,y1+2,tableWidth/2,ppy+2);
	    				g.setColor(COLOR_BCK);
	    			}
	    			g.drawString("Squash 2P",tableWidth/2,y1+2,Graphics.LEFT|Graphics.TOP);
    			}
    			
    			// A frame around the menu, using the capped field height.
    			g.setColor(COLOR_FORE_TXT);
   				g.drawLine(0,0,tableWidth-1,0);
   				g.drawLine(0,0,0,tableHeight);
   				g.drawLine(tableWidth-1,0,tableWidth-1,tableHeight);
   				g.drawLine(0,tableHeight,tableWidth-1,tableHeight);
    		}
    		
    		if(image_status==0)
    		{
    			if(image_bc1!=null)
    			{
    		    	// On black and white displays the intro image sits on white, otherwise on a
    		    	// colour fill. The win and loss images always use white.
    		    	if(GAME_COLORS<4)
	    		    	g.setColor(0xFFFFFF);
	    		    else
	    		    	g.setColor(0x0000FF84);
    			   	g.fillRect(0,0,getWidth(),getHeight());
    		    	// Each image is centred horizontally. An image whose load failed is null, and
    		    	// then only the background fill shows.
    		    	g.drawImage(image_bc1,tableWidth/2-image_bc1.getWidth()/2,0,Graphics.LEFT|Graphics.TOP);
    			}
    		}
    		if(image_status==1)
    		{
    			if(image_bc2!=null)
    			{
    			   	g.setColor(0xFFFFFF);
    			   	g.fillRect(0,0,getWidth(),getHeight());
	    			g.drawImage(image_bc2,tableWidth/2-image_bc2.getWidth()/2,0,Graphics.LEFT|Graphics.TOP);
    			}
    		}
    		if(image_status==2)
    		{
    			if(image_bc3!=null)
    			{
    			   	g.setColor(0xFFFFFF);
    			   	g.fillRect(0,0,getWidth(),getHeight());
	    			g.drawImage(image_bc3,tableWidth/2-image_bc3.getWidth()/2,0,Graphics.LEFT|Graphics.TOP);
	    		}
    		}
    		return;
    	}
    	
	   	// For each game the top and bottom lines are drawn twice, one pixel apart, which gives a
	   	// two-pixel border.
	   	g.setColor(COLOR_BCK);
	   	g.fillRect(tableX,tableY,tableWidth,tableRH);
	   	g.setColor(COLOR_BCKLINES);

	   	switch(gameType)
	   	{
	   	case 1: // table tenis
	   			g.drawLine(x,y,x+w,y);
	   			g.drawLine(x,h,x+w,h);
	   			g.drawLine(x,h-1,x+w,h-1);
	   			g.drawLine(x,y+1,x+w,y+1);
	   			g.drawLine(x+w/2,0,x+w/2,h);
	   			break;

	   	case 2: // hokej
	   			g.drawLine(x,y,x+w,y);
	   			g.drawLine(x,h,x+w,h);
	   			g.drawLine(x,h-1,x+w,h-1);
	   			g.drawLine(x,y+1,x+w,y+1);
	   			g.drawLine(x,y,x,y+h);
	   			g.drawLine(x+w-1,y,x+w-1,y+h);
	   			g.drawLine(x+1,y,x+1,y+h);
	   			g.drawLine(x+w-2,y,x+w-2,y+h);
	   			
	   			g.drawLine(x+10,h/2-8,x+10,h/2+8);
	   			g.drawLine(x+10,h/2-8,x+15,h/2-8);
	   			g.drawLine(x+10,h/2+8,x+15,h/2+8);

	   			g.drawLine(x+w-10,h/2-8,x+w-10,h/2+8);
	   			g.drawLine(x+w-10,h/2-8,x+w-15,h/2-8);
	   			g.drawLine(x+w-10,h/2+8,x+w-15,h/2+8);
	   			break;

	   	case 3: // fotbal
	   			g.drawLine(x,y,x+w,y);
	   			g.drawLine(x,h,x+w,h);
	   			g.drawLine(x,h-1,x+w,h-1);
	   			g.drawLine(x,y+1,x+w,y+1);
	   			
	   			// The football side lines leave a 30 px gap, centred on mid height, as the goal.
	   			g.drawLine(x,0,x,h/2-15);
	   			g.drawLine(x,h/2+15,x,h);

	   			g.drawLine(x+w-1,0,x+w-1,h/2-15);
	   			g.drawLine(x+w-1,h/2+15,x+w-1,h);
	   			break;

	   	case 4: // buntchball
	   			g.drawLine(x,y,x+w,y);
	   			g.drawLine(x,h,x+w,h);
	   			g.drawLine(x,h-1,x+w,h-1);
	   			g.drawLine(x,y+1,x+w,y+1);
	   			break;

	   	// Case 6 draws player 2's basket marker at the right edge in its colour, then falls
	   	// through into case 5. Case 5 adds player 1's marker at the left edge (a line along y 20
	   	// to x+10 and a post up to y 10) and then the walls.
	   	case 6: // 2p basket
		   		g.setColor(COLOR_PL2);
	   			g.drawLine(x+w-10,20,x+w,20);
	   			g.drawLine(x+w-10,20,x+w-10,10);
	   	case 5: // 1p basket
		   		g.setColor(COLOR_PL1);
	   			g.drawLine(x,20,x+10,20);
	   			g.drawLine(x+10,20,x+10,10);

	   			g.setColor(COLOR_BCKLINES);
	   			g.drawLine(x,y,x+w,y);
	   			g.drawLine(x,h,x+w,h);
	   			g.drawLine(x,h-1,x+w,h-1);
	   			g.drawLine(x,y+1,x+w,y+1);
	   			
	   			g.drawLine(x,y,x,y+h);
	   			g.drawLine(x+w-1,y,x+w-1,y+h);
	   			g.drawLine(x+1,y,x+1,y+h);
	   			g.drawLine(x+w-2,y,x+w-2,y+h);
	   			break;
	   			
	   	case 7: // 1p sqash
	   	case 8: // 2p sqash
	   			g.drawLine(x,y,x+w,y);
	   			g.drawLine(x,h,x+w,h);
	   			g.drawLine(x,y+1,x+w,y+1);
	   			g.drawLine(x,h-1,x+w,h-1);
	   			
	   			g.drawLine(x,y,x,y+h);
	   			g.drawLine(x+1,y,x+1,y+h);
	   			break;
	   	}

	   	// Everything drawn after this point, the score included, is clipped to the field width and
	   	// to one row less than the capped height.
	   	g.setClip(0,0,tableWidth,tableHeight-1);
	   	
	   	// In buntch, player 1's x only serves as this visibility flag; the player itself is the
	   	// three even-index bars.
	   	if(posPL1_X>0)
	   	{
	   		if(gameType!=4) // !buntch
	   		{
			   	g.setColor(COLOR_PL1);
			   	g.fillRect(posPL1_X-rcwid,posPL1_Y-rclen2,rcwid+1,rclen);
			   	
			   	// Hockey and football add a second paddle at a fixed x (17 or 4 from the left)
			   	// that shares player 1's y. IsInPL1 tests x 19 and x 6 for it.
			   	if(gameType==2)
			   		g.fillRect(tableX+17,posPL1_Y-rclen2,rcwid+1,rclen);
			   	if(gameType==3)
			   		g.fillRect(tableX+4,posPL1_Y-rclen2,rcwid+1,rclen);
	   		}
	   		else // buntch
	   		{
			   	g.setColor(COLOR_PL1);

			   	// posPL1_Y is wrapped into 1..m_BB[6] here as well as in PlayerMoved, so an UP
			   	// step from 2 to 0 shows up as 15.
			   	if(posPL1_Y>m_BB[6])
			   		posPL1_Y=1;
			   	if(posPL1_Y<1)
			   		posPL1_Y=m_BB[6];
			   	
			   	
			   	// The bars are filled across the field and then cut by 6 px gaps every m_BB[6]
			   	// pixels, starting from posPL1_Y. With posPL1_Y 5 on a 50 px field the gaps start
			   	// at 5, 20 and 35. IsInPL1 lets the ball through the same rows.
			   	g.fillRect(m_BB[0], 0, 3, tableHeight);
			   	g.fillRect(m_BB[2], 0, 3, tableHeight);
			   	g.fillRect(m_BB[4], 0, 3, tableHeight);

			   	int yy=posPL1_Y;
			   	
			   	g.setColor(COLOR_BCK);
			   	do
			   	{
			   		g.fillRect(m_BB[0], yy, 3, 6);
			   		g.fillRect(m_BB[2], yy, 3, 6);
			   		g.fillRect(m_BB[4], yy, 3, 6);
			   		
			   		yy+=m_BB[6];
			   	}while(yy<tableHeight);
	   		}
	   	}
	   	
	   	if(posPL2_X>0)
	   	{
	   		if(gameType!=4) // !buntch
	   		{		   		
				// phoneType 100 draws solid paddles. Any other value cuts a background-coloured
				// line down the middle column of each player 2 paddle, from y-4 to y+3, so the
				// paddle shows as an outline.
				if(phoneType==100)
				{
				   	g.setColor(COLOR_PL2);
				   	g.fillRect(posPL2_X-rcwid,posPL2_Y-rclen2,rcwid+1,rclen);
				   	
				   	if(gameType==2)
				   		g.fillRect(tableX+tableWidth-17,posPL2_Y-rclen2,rcwid+1,rclen);
				   	if(gameType==3)
				   		g.fillRect(tableX+tableWidth-4,posPL2_Y-rclen2,rcwid+1,rclen);
				}
				else
				{
				   	g.setColor(COLOR_PL2);
				   	g.fillRect(posPL2_X-rcwid,posPL2_Y-rclen2,rcwid+1,rclen);
				   	
				   	if(gameType==2)
				   		g.fillRect(tableX+tableWidth-17,posPL2_Y-rclen2,rcwid+1,rclen);
				   	if(gameType==3)
				   		g.fillRect(tableX+tableWidth-4,posPL2_Y-rclen2,rcwid+1,rclen);
				   	// mark rc
				   	g.setColor(COLOR_BCK);
				   	g.drawLine(posPL2_X-rcwid+1,posPL2_Y-rclen2+1,posPL2_X-rcwid+1,posPL2_Y+rclen2-2);

				   	if(gameType==2)
				   		g.drawLine(tableX+tableWidth-17+1,posPL2_Y-rclen2+1,tableX+tableWidth-17+1,posPL2_Y+rclen2-2);
				   	if(gameType==3)
				   		g.drawLine(tableX+tableWidth-4+1,posPL2_Y-rclen2+1,tableX+tableWidth-4+1,posPL2_Y+rclen2-2);
				}
	   		}
	   		else
	   		{
	   		   	// buntch
			   	if(posPL2_Y>m_BB[6])
			   		posPL2_Y=1;
			   	if(posPL2_Y<1)
			   		posPL2_Y=m_BB[6];

			   	// For phoneType 100 the odd-index bars are filled. Otherwise only their outer
			   	// columns are drawn, leaving them hollow, and then the gaps are cut as for player
			   	// 1.
			   	switch(phoneType)
				{
					case 100:
			   			g.setColor(COLOR_PL2);
			   			g.fillRect(m_BB[1], 0, 3, tableHeight);
					   	g.fillRect(m_BB[3], 0, 3, tableHeight);
					   	g.fillRect(m_BB[5], 0, 3, tableHeight);
			   			break;
			   			
			   		default:
			   			g.setColor(COLOR_PL2);
			   			g.drawLine(m_BB[1], 0, m_BB[1], tableHeight);
					   	g.drawLine(m_BB[1]+2, 0, m_BB[1]+2, tableHeight);
					   	
					   	g.drawLine(m_BB[3], 0, m_BB[3], tableHeight);
					   	g.drawLine(m_BB[3]+2, 0, m_BB[3]+2, tableHeight);

					   	g.drawLine(m_BB[5], 0, m_BB[5], tableHeight);
					   	g.drawLine(m_BB[5]+2, 0, m_BB[5]+2, tableHeight);
			   			break;
				}
			   	int yy=posPL2_Y;
			   	
			   	g.setColor(COLOR_BCK);
			   	do
			   	{
			   		g.fillRect(m_BB[1], yy, 3, 6);
			   		g.fillRect(m_BB[3], yy, 3, 6);
			   		g.fillRect(m_BB[5], yy, 3, 6);
			   		
			   		yy+=m_BB[6];
			   	}while(yy<tableHeight);
	   		}
	   	}
	   	
	   	// The ball is drawn only once a game thread exists. COLOR_BALL is set from sq_pl1 each
	   	// frame, just before effect1.paint is called.
	   	if(t_eff1!=null)
        {
        	if(sq_pl1==true)
        		COLOR_BALL=COLOR_PL1;
        	else
        		COLOR_BALL=COLOR_PL2;
	   		effect1.paint(g);
        }

        
        // PlayCompPL2 runs when the counter is 0, 1, 2 or 4. After a 0 it is reset to 6, and every
        // frame decrements it, so the values run 5, 4, 3, 2, 1, 0 and player 2 is steered on four
        // of every six frames.
        if((posPL2_rand2==0) || (posPL2_rand2==1) || (posPL2_rand2==2) || (posPL2_rand2==4))
        {
        	PlayCompPL2();
        	if(posPL2_rand2==0)
        		posPL2_rand2=6;
        }
        posPL2_rand2--;

        
        // draw score
	   	
	   	g.setColor(COLOR_FORE_TXT);
	   	
        Font f1=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
        g.setFont(f1);

        // Two-player games show both scores either side of the centre, buntch shows them beside
        // the two middle bars, and single-player games show only player 1's.
        switch(gameType)
        {
        case 1:
        case 2:
        case 3:
        case 6:
        case 8:
                g.drawString(""+m_PL1_SCORE,tableWidth/2-8,4,Graphics.LEFT|Graphics.TOP);
   				g.drawString(""+m_PL2_SCORE,tableWidth/2+2,4,Graphics.LEFT|Graphics.TOP);
                break;
                
        case 4: // buntch
                g.drawString(""+m_PL1_SCORE,m_BB[2]+5,4,Graphics.LEFT|Graphics.TOP);
   				g.drawString(""+m_PL2_SCORE,m_BB[3]+5,4,Graphics.LEFT|Graphics.TOP);
                break;
                
        case 5:
        case 7:
                g.drawString(""+m_PL1_SCORE,tableWidth/2-8,4,Graphics.LEFT|Graphics.TOP);
                break;
        }
        
        
    }

    /**
     * Stopping the effect switches paint to the static screen chosen by image_status.
     */
    void destroy()
    {
    	effect1.stop=true;
    }

    /**
     * Loads the five images, using the _c files on displays with at least four colours, then makes
     * this canvas current. A failed load leaves that image null instead of throwing.
     */
    void start()
    {
    	String sfx="";
    	
	    if(GAME_COLORS<4)
	    {
	    	sfx="";
	    }
	    else
	    {
	    	sfx="_c";
	    }
	    
	    try{
		    image_bc1=Image.createImage("/zaltenix1"+sfx+".png");
		}
	    catch(IOException e)
		{
			image_bc1=null;
		}

	    try{
		    image_bc2=Image.createImage("/img_win"+sfx+".png");
		}
	    catch(IOException e)
		{
			image_bc2=null;
		}

	    try{
		    image_bc3=Image.createImage("/img_loose"+sfx+".png");
		}
	    catch(IOException e)
		{
			image_bc3=null;
		}

	    try{
		    image_pl2small=Image.createImage("/player2small"+sfx+".png");
		}
	    catch(IOException e)
		{
	    	image_pl2small=null;
		}

	    try{
	    	image_pl2big=Image.createImage("/player2big"+sfx+".png");
		}
	    catch(IOException e)
		{
	    	image_pl2big=null;
		}

        this.display.setCurrent(this);
        this.repaint();
    }

    /**
     * Besides stopping the effect, it repaints so the static screen appears at once.
     */
    void pause()
    {
    	effect1.stop=true;
    	this.repaint();
    }
    
    /**
     * Resets the scores, the turn and the player positions for the current gameType, swaps the
     * menu commands for left and right, and starts effect1 on a new thread. gameType must already
     * be set, as keyPressed does from the menu.
     */
    void StartNewGame()
    {
    	m_PL1_SCORE=0;
    	m_PL2_SCORE=0;
    	gameTime=0;
    	image_status=0;
	   	sq_pl1=true;
    	
    	switch(gameType)
    	{
    	case 1:
		    	posPL1_X=10;
		    	posPL1_Y=tableHeight/2;
		    	
		    	posPL2_X=tableWidth-10;
		    	posPL2_Y=tableHeight/2;
		    	// The turn flag starts false here. In ping pong this leaves only player 2's hit
		    	// test active for the first ball; basket and squash keep the true set above.
		    	sq_pl1=false;
		    	break;

    	case 2:
    	case 3:
    			posPL1_X=25;
		    	posPL1_Y=tableHeight/2;
		    	
		    	posPL2_X=tableWidth-10;
		    	posPL2_Y=tableHeight/2;
		    	sq_pl1=false;
		    	break;
    	case 4: // buntch
		    	// Buntch needs only a positive x so that paint draws the bars; y is the gap offset
		    	// within 1..m_BB[6].
		    	posPL1_X=1;
		    	posPL1_Y=5;
		    	
		    	posPL2_X=1;
		    	posPL2_Y=10;
		    	sq_pl1=false;
		    	break;
    	case 5: // 1p basket
		    	// Single-player games set player 2 to -1, which hides it in paint. PlayCompPL2 and
		    	// ComputerMoved have no case 5 or 7, so player 2 also never moves.
		    	posPL1_X=tableWidth-10;
		    	posPL1_Y=tableHeight-10;
		    	posPL2_X=-1;
		    	posPL2_Y=-1;
		    	break;
    	case 6: // 2p basket
		    	posPL1_X=20;
		    	posPL1_Y=tableHeight-10;
		    	posPL2_X=tableWidth-20;
		    	posPL2_Y=tableHeight-10;
		    	break;
    	case 7: // 1p sqash
		    	// Squash players start at 7/10 of the width, which is x 123 on a 176 px field.
		    	// PlayerMoved keeps player 1 below 7*tableWidth/10-rcwid.
		    	posPL1_X=7*tableWidth/10;
		    	posPL1_Y=tableHeight/2;
		    	posPL2_X=-1;
		    	posPL2_Y=-1;
		    	break;
    	case 8: // 2p sqash
		    	posPL1_X=7*tableWidth/10;
		    	posPL1_Y=tableHeight/2;
		    	posPL2_X=6*tableWidth/10;
		    	posPL2_Y=tableHeight/2-10;
		    	break;
    	}
    	
    	
    	removeCommand(cmd_exit);
    	removeCommand(cmd_start2);
    	removeCommand(cmd_start3);
    	addCommand(cmd_left);
    	addCommand(cmd_right);
    	
        effect1.setNewGame();
	    
	    // A new Thread is made for each game, while the same effect1 object is reused across
	    // games.
	    t_eff1=new Thread(effect1);
	    t_eff1.start();
    }
    
    /**
     * Stops the effect and chooses the end screen. 98 (player 1 went past gameMaxScore) shows
     * image_bc2, and any other value shows image_bc3. One-player basket and squash go straight
     * back to the menu instead. The movement commands are replaced by exit and a restart command.
     */
    public void gameEnd(int score)
    {
    	effect1.stop=true;
    	image_status=0;

    	if(score==98)
    		image_status=1;
    	else
        	image_status=2;
        	
        removeCommand(cmd_left);
        removeCommand(cmd_right);
        addCommand(cmd_exit);
        if((gameType==7) || (gameType==5))
        {
            image_status=3;
	        addCommand(cmd_start3);
        }
        else
        	addCommand(cmd_start2);
        display.setCurrent(this);
        this.repaint();
    }
        
    // returns a bounce code (10-13), 50 on a goal, 98/99 when player 1/2 wins, -1 off the table
    public int GetPosVal(int x, int y)
	{
		// Within each game the tests run in a fixed order and the first match is returned; a
		// position that matches nothing falls through to 0. Scores are incremented inside this
		// method, so each call made on a goal position adds a point. IsInPL1 and IsInPL2 also
		// change cooldowns and the turn flag, so they run only when the earlier tests did not
		// return.
		int retval=0;
		
		switch(gameType)
		{
			case 1: // ping pong
			{
				// A ball leaving past the left edge scores for player 2, and past the right edge
				// for player 1; only the top and bottom bounce. The bottom bounce starts at
				// tableHeight-4, which is y 46 on a 50 px field.
				if((y<0) || (y>tableHeight))
	  				return(-1);
	  			if(x<0)
	  			{
	  				m_PL2_SCORE++;
	  				if(m_PL2_SCORE>gameMaxScore)
	  	  				return(99);
	  				return(50);
	  			}
	  			if(x>tableWidth)
	  			{
	  				m_PL1_SCORE++;
	  				if(m_PL1_SCORE>gameMaxScore)
	  					return(98);
	  				return(50);
	  			}
				
		    	// test pl1
				retval = IsInPL1(x,y);
				if(retval>0)
		  			return(retval);
				
		    	// test pl2
				retval = IsInPL2(x,y);
				if(retval>0)
		  			return(retval);

	  			if(y<2)
	  				return(11);
		  		if(y>tableHeight-5)
		  			return(12);
			}
			break;
			
			case 2: // hokej
			{
				// With a 50 px field, hole is 25. Posts at y 14..18 and y 32..36, within x 9..16
				// and the mirrored range on the right, bounce the ball. The backs of the goals at
				// y 16..34 return 13 on the left and 10 on the right. A ball at y 17..33 and x
				// 11..15 scores for player 2; at x tableWidth-15..tableWidth-11 it scores for
				// player 1.
				int hole=tableHeight/2;
				if((x>=9) && (x<=10+6))
				{
					if((y>=hole-11) && (y<=hole-7))
						return(12);
					if((y>=hole+7) && (y<=hole+11))
						return(11);
					if(x<=12)
					{
		    			if((y<=hole+9) && (y>=hole-9))
	  						return(13);
					}
				}
				if(x>=tableWidth-10-6 && (x<=tableWidth-10))
				{
					if((y>=hole-11) && (y<=hole-7))
						return(12);
					if((y>=hole+7) && (y<=hole+11))
						return(11);
				}
				if((x>=tableWidth-11) && (x<=tableWidth-9))
				{
		    		if((y<=hole+9) && (y>=hole-9))
	  					return(10);
				}
				if((y>=hole-8) && (y<=hole+8))
				{
					if((x>=11) && (x<=15))
					{
		  				m_PL2_SCORE++;
		  				if(m_PL2_SCORE>gameMaxScore)
		  	  				return(99);
		  				return(50);
					}
					if((x>=tableWidth-15) && (x<=tableWidth-11))
					{
		  				m_PL1_SCORE++;
		  				if(m_PL1_SCORE>gameMaxScore)
		  					return(98);
		  				return(50);
					}
				}
		    	// test pl1
				retval = IsInPL1(x,y);
				if(retval>0)
		  			return(retval);
				
		    	// test pl2
				retval = IsInPL2(x,y);
				if(retval>0)
		  			return(retval);

	  			// The walls give the codes their sides: 11 for the top, 12 for the bottom, 10 for
	  			// the left (x<2) and 13 for the right. Posts and paddles reuse these codes by the
	  			// side they block.
	  			if(y<2)
	  				return(11);
		  		if(y>tableHeight-5)
		  			return(12);
		  		if(x<2)
		  			return(10);
		  		if(x>tableWidth-4)
		  			return(13);
			}
			break;

			case 3: // fotbal
			{
		    	// test pl1
				retval = IsInPL1(x,y);
				if(retval>0)
		  			return(retval);
				
		    	// test pl2
				retval = IsInPL2(x,y);
				if(retval>0)
		  			return(retval);

	  			if(y<2)
	  				return(11);
		  		if(y>tableHeight-5)
		  			return(12);
		  		
	  			// At x<2, a ball with y strictly between tableHeight/2-15 and tableHeight/2+15 (10
	  			// and 40 on a 50 px field) scores for player 2, and any other y bounces with 10.
	  			// The right side mirrors this, with 13 and a point for player 1.
	  			if(x<2)
	  			{
			    	if(y<=tableHeight/2-15)
		  				return(10);
			    	if(y>=tableHeight/2+15)
		  				return(10);
			    	m_PL2_SCORE++;
			    	if(m_PL2_SCORE>gameMaxScore)
    	  				return(99);
	  				return(50);
	  			}
	  			if(x>tableWidth-4)
	  			{
			    	if(y<=tableHeight/2-15)
		  				return(13);
			    	if(y>=tableHeight/2+15)
		  				return(13);
	  				m_PL1_SCORE++;
	  				if(m_PL1_SCORE>gameMaxScore)
	  					return(98);
		  			return(50);
	  			}
			}
			break;

			
			case 4: // buntch
			{
	  			// The end lines and the top and bottom are checked before the bars, so a ball at
	  			// an edge scores or bounces even inside a bar. The bottom limit here is
	  			// tableHeight-3.
	  			if(x<2)
	  			{
	  				m_PL2_SCORE++;
	  				if(m_PL2_SCORE>gameMaxScore)
	  	  				return(99);
	  				return(50);
	  			}
	  			if(x>tableWidth-4)
	  			{
	  				m_PL1_SCORE++;
	  				if(m_PL1_SCORE>gameMaxScore)
	  					return(98);
	  				return(50);
	  			}
	  			if(y<2)
	  				return(11);
			    if(y>tableHeight-3)
		  			return(12);
				
		    	// test pl1
				retval = IsInPL1(x,y);
				if(retval>0)
		  			return(retval);
				
		    	// test pl2
				retval = IsInPL2(x,y);
				if(retval>0)
		  			return(retval);
			}
			break;

			case 5: // 1p basket
			{
				// Only y is checked for leaving the field. The rim tests depend on the signs of
				// effect1.moveX and moveY. With moveX<0 and moveY>=0, x 8..15 at y 10..20 bounces
				// with 10. With moveX>=0 and moveY<0, y 21..24 left of x 14 bounces with 11. With
				// both negative, both tests are tried. A ball then inside x 2..9 and y 15..19
				// scores for player 1.
				if((y>=0) && (y<=tableHeight))
				{
					if((effect1.moveX<0) && (effect1.moveY>=0))
					{
						if((x>7) && (x<16) &&
		    				(y<21) &&
		   					(y>9) )
		    				return(10);
					}
					else if((effect1.moveX>=0) && (effect1.moveY<0))
					{
						if((y>20) && (y<25) &&
		    				(x<14))
	    					return(11);
					}
					else if((effect1.moveX<0) && (effect1.moveY<0))
					{
						if((x>7) && (x<16) &&
		    				(y<21) &&
		   					(y>9) )
		    				return(10);

						if((y>20) && (y<25) &&
		    				(x<14))
	    					return(11);
					}
					
					if((x<10) && (x>1) && (y>14) && (y<20))
					{
						// scoor
		  				m_PL1_SCORE++;
		  				if(m_PL1_SCORE>gameMaxScore)
		  	  				return(98);
		  				return(50);
					}
				    // test pl1
					retval = IsInPL1(x,y);
    				if(retval>0)
	  				return(retval);
			    	
				    if(y<2)
				    	return(11);
				    if(y>tableHeight-5)
			  			return(12);
				    if(x<2)
			  			return(10);
				    if(x>tableWidth-4)
			  			return(13);
				}
				else
					return(-1);
			}
			break;
				
			case 6: // 2p basket
			{
				if((y>=0) && (y<=tableHeight))
				{
					if((effect1.moveX<0) && (effect1.moveY>=0))
					{
						if((x>7) && (x<16) &&
		    				(y<21) &&
		   					(y>9) )
		    				return(10);
					}
					else if((effect1.moveX>=0) && (effect1.moveY<0))
					{
						if((y>20) && (y<25) &&
		    				(x<14))
	    					return(11);
					}
					else if((effect1.moveX<0) && (effect1.moveY<0))
					{
						if((x>7) && (x<16) &&
		    				(y<21) &&
		   					(y>9) )
		    				return(10);
						if((y>20) && (y<25) &&
		    				(x<14))
	    					return(11);
					}

					// The left basket (x 2..9, y 13..19) scores for player 2. The right basket,
					// with x above tableWidth-10 and y 13..19, scores for player 1 after the
					// mirrored right rim tests, which return 13 for its side and 11 below it.
					if((x<10) && (x>1) && (y>12) && (y<20))
					{
						// scoor
		  				m_PL2_SCORE++;
		  				if(m_PL2_SCORE>gameMaxScore)
		  	  				return(99);
		  				return(50);
					}

					if((effect1.moveX>0) && (effect1.moveY>=0))
					{
						if((x>tableWidth-16) && (x<tableWidth-5) &&
		    				(y<21) &&
		   					(y>9) )
		    				return(13);
					}
					else if((effect1.moveX<=0) && (effect1.moveY<0))
					{
						if((y>20) && (y<26) &&
		    				(x>tableWidth-16))
	    					return(11);
					}
					else if((effect1.moveX>0) && (effect1.moveY<0))
					{
						if((x>tableWidth-16) && (x<tableWidth-5) &&
		    				(y<21) &&
		   					(y>9) )
		    				return(13);
						if((y>20) && (y<26) &&
		    				(x>tableWidth-16))
	    					return(11);
					}
					
					if((x>tableWidth-10) && (y>12) && (y<20))
					{
						// scoor
		  				m_PL1_SCORE++;
		  				if(m_PL1_SCORE>gameMaxScore)
		  	  				return(98);
		  				return(50);
					}
					
				    // test pl1
					retval = IsInPL1(x,y);
    				if(retval>0)
	  				return(retval);
		    	
		    	// test pl2
				retval = IsInPL2(x,y);
				if(retval>0)
					return(retval);
			    	
				    if(y<2)
				    	return(11);
				    if(y>tableHeight-5)
			  			return(12);
				    if(x<2)
			  			return(10);
				    if(x>tableWidth-4)
			  			return(13);
				}
				else
					return(-1);
			}
			break;

			case 7:
			{
				// A ball beyond 9/10 of the width (x 158 on a 176 px field) adds to m_PL1_SCORE,
				// and the game ends with 98 once that score passes gameMaxScore. The left wall
				// bounces with 10, and there is no right wall.
				if((y<0) || (y>tableHeight))
	  				return(-1);
	  			if(x>9*tableWidth/10)
	  			{
	  				m_PL1_SCORE++;
	  				if(m_PL1_SCORE>gameMaxScore)
	  	  				return(98);
	  				return(50);
	  			}
				
		    	// test pl1
				retval = IsInPL1(x,y);
				if(retval>0)
		  			return(retval);
				
	  			if(y<2)
	  				return(11);
		  		if(y>tableHeight-5)
		  			return(12);
		  		if(x<2)
		  			return(10);
			}
			break;
				
			case 8:
			{
				if((y<0) || (y>tableHeight))
	  				return(-1);
	  			// The point goes to the player not on turn, so with sq_pl1 true player 2 scores.
	  			// The line is at 8/10 of the width, which is x above 140 on a 176 px field.
	  			if(x>8*tableWidth/10)
	  			{
	  				if(sq_pl1==true)
	  					m_PL2_SCORE++;
	  				else
	  	  				m_PL1_SCORE++;
	  				if(m_PL1_SCORE>gameMaxScore)
	  	  				return(98);
	  				if(m_PL2_SCORE>gameMaxScore)
	  	  				return(99);
	  				return(50);
	  			}
				
		    	// test pl1
				retval = IsInPL1(x,y);
				if(retval>0)
		  			return(retval);

				// test pl2
				retval = IsInPL2(x,y);
				if(retval>0)
					return(retval);
				
				
	  			if(y<2)
	  				return(11);
		  		if(y>tableHeight-5)
		  			return(12);
		  		if(x<2)
		  			return(10);
			}
			break;
				
		}
	  	// 0 means the ball touched nothing that this game tests.
	  	return(0);
	}
	
    /**
     * Moves player 1 one step for a game action: 4 px vertically and 5 px horizontally. Each bound
     * is tested before the step, so the player can end up to one step past it; for example, with
     * rclen2 at 5, an UP step from y 6 lands on 2.
     */
    void PlayerMoved(int action)
    {
    	int step=5;
    	int step_y=4;
    	
    	switch(gameType)
    	{
	    	case 1: // ping pong
			    	
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL1_Y>rclen2)
			    			posPL1_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL1_Y<tableHeight-rclen2)
			    			posPL1_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL1_X>rcwid+4)
			    			posPL1_X-=step;
			    	}
			    	// Keeps player 1 in the left half. On a 176 px field the limit is 85, so
			    	// starting from 10 the paddle stops at exactly 85.
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL1_X<tableWidth/2-3)
			    			posPL1_X+=step;
			    	}
			    	break;
	    	case 2: // hokej
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL1_Y>rclen2)
			    			posPL1_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL1_Y<tableHeight-rclen2)
			    			posPL1_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL1_X>rcwid+4)
			    			posPL1_X-=step;
			    	}
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL1_X<tableWidth-rcwid)
			    			posPL1_X+=step;
			    	}
	    			break;
	    	case 3: // fotbal

		    	if(action==Canvas.UP)
			    {
			    	if(posPL1_Y>rclen2)
			    		posPL1_Y-=step_y;
			    }
			    if(action==Canvas.DOWN)
			    {
			    	if(posPL1_Y<tableHeight-rclen2)
			    		posPL1_Y+=step_y;
			    }

			    if(action==Canvas.LEFT) // left
			    {
			    	if(posPL1_X>rcwid+4)
			    			posPL1_X-=step;
			    }
			    if(action==Canvas.RIGHT) // right
			    {
			    	if(posPL1_X<tableWidth-rcwid)
			    			posPL1_X+=step;
			    }
	    			break;
	    	case 4: // buntch
			    	
			    	// The buntch gap offset moves by 2 and wraps: UP at 1 or less jumps to
			    	// m_BB[6], and DOWN at m_BB[6] or more jumps to 1. An UP from 2 gives 0, which
			    	// paint then wraps to 15.
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL1_Y>1)
			    			posPL1_Y-=2;
			    		else
			    			posPL1_Y=m_BB[6];
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL1_Y<m_BB[6])
			    			posPL1_Y+=2;
			    		else
			    			posPL1_Y=1;
			    	}
	    			break;
	    			
			case 5: // 1p basket
			case 6: // 2p basket
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL1_Y>rclen2)
			    			posPL1_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL1_Y<tableHeight-rclen2)
			    			posPL1_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL1_X>rcwid+4)
			    			posPL1_X-=step;
			    	}
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL1_X<tableWidth-rcwid)
			    			posPL1_X+=step;
			    	}
	    			break;
	    	case 7: // 1p sqash
			case 8: // 2p sqash
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL1_Y>rclen2)
			    			posPL1_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL1_Y<tableHeight-rclen2)
			    			posPL1_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL1_X>rcwid+4)
			    			posPL1_X-=step;
			    	}
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL1_X<7*tableWidth/10-rcwid)
			    			posPL1_X+=step;
			    	}
	    			break;
    	
    	}
    }
    
    /**
     * Uses the same step sizes as PlayerMoved but player 2's bounds: ping pong keeps x above
     * tableWidth/2+10 and below tableWidth-7, and hockey, football and the two-player games keep x
     * above 20. Buntch does not wrap here; paint wraps posPL2_Y instead. Types 5 and 7 have no
     * case, so the call does nothing for them.
     */
    void ComputerMoved(int action)
    {
    	int step=5;
    	int step_y=4;
    	
    	switch(gameType)
    	{
	    	case 1: // ping pong
			    	
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL2_Y>rclen2)
			    			posPL2_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL2_Y<tableHeight-rclen2)
			    			posPL2_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL2_X>tableWidth/2+10)
			    			posPL2_X-=step;
			    	}
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL2_X<tableWidth-7)
			    			posPL2_X+=step;
			    	}
			    	break;
			    	
	    	case 2: // hokej
	    	case 3: // fotbal
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL2_Y>rclen2)
			    			posPL2_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL2_Y<tableHeight-rclen2)
			    			posPL2_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL2_X>20)
			    			posPL2_X-=step;
			    	}
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL2_X<tableWidth-rcwid)
			    			posPL2_X+=step;
			    	}
	    			break;
			    	
	    	case 4: // buntch
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL2_Y>1)
			    			posPL2_Y-=2;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL2_Y<m_BB[6])
			    			posPL2_Y+=2;
			    	}
	    			break;
	    			
	    	case 6: // 2p basket
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL2_Y>rclen2)
			    			posPL2_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL2_Y<tableHeight-rclen2)
			    			posPL2_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL2_X>20)
			    			posPL2_X-=step;
			    	}
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL2_X<tableWidth-rcwid)
			    			posPL2_X+=step;
			    	}
	    			break;
			// Two-player squash caps player 2 at the same 7/10 line that PlayerMoved uses for
			// player 1.
			case 8: // 2p sqash
			    	if(action==Canvas.UP)
			    	{
			    		if(posPL2_Y>rclen2)
			    			posPL2_Y-=step_y;
			    	}
			    	if(action==Canvas.DOWN)
			    	{
			    		if(posPL2_Y<tableHeight-rclen2)
			    			posPL2_Y+=step_y;
			    	}

			    	if(action==Canvas.LEFT) // left
			    	{
			    		if(posPL2_X>20)
			    			posPL2_X-=step;
			    	}
			    	if(action==Canvas.RIGHT) // right
			    	{
			    		if(posPL2_X<7*tableWidth/10-rcwid)
			    			posPL2_X+=step;
			    	}
	    			break;
	    			
    	}
    }
    
    /**
     * While the menu is shown (image_status 3), the arrows move the highlight and FIRE starts the
     * highlighted game. Otherwise the arrows move player 1 unless effect1.pause is set.
     */
    protected void keyPressed(int keyCode)
	{
		int action=getGameAction(keyCode);
		
		if(image_status==3) // select menu
		{
			int menu_x=1;
			int menu_y=1;
			// menuGame[column][row] gives the game type of a menu cell: column 1 holds 1-4,
			// column 2 holds 5-8, and row 0 and column 0 are unused.
			int[][] menuGame={{0,0,0,0,0},
					   {0,1,2,3,4},
					   {0,5,6,7,8}};
			
			// The menu index becomes a column (1 or 2) and a row (1..4) of menuGame, so the arrow
			// keys can work on a grid.
			if(image_menu==1)
			{
				menu_x=1;
				menu_y=1;
			}
			if(image_menu==2)
			{
				menu_x=1;
				menu_y=2;
			}
			if(image_menu==3)
			{
				menu_x=1;
				menu_y=3;
			}
			if(image_menu==4)
			{
				menu_x=1;
				menu_y=4;
			}
			if(image_menu==5)
			{
				menu_x=2;
				menu_y=1;
			}
			if(image_menu==6)
			{
				menu_x=2;
				menu_y=2;
			}
			if(image_menu==7)
			{
				menu_x=2;
				menu_y=3;
			}
			if(image_menu==8)
			{
				menu_x=2;
				menu_y=4;
			}
			
			
			boolean moved=false;
			
	    	if(action==Canvas.UP)
	    	{
			   	menu_y--;
			   	moved=true;
			   	// UP past the top of a column continues at the bottom of the other column, and
			   	// DOWN past the bottom continues at the top of the other. UP and DOWN therefore
			   	// cycle through all eight games in order: DOWN from entry 4 gives 5, and from 8
			   	// gives 1.
			   	if((menu_x==1) && (menu_y<1))
			   	{
			   		menu_x=2;
			   		menu_y=4;
			    }
			   	if((menu_x==2) && (menu_y<1))
			   	{
			   		menu_x=1;
			   		menu_y=4;
			    }
	    	}
	    	if(action==Canvas.DOWN)
	    	{
			   	menu_y++;
			   	moved=true;
			   	if((menu_x==1) && (menu_y>4))
			   	{
			   		menu_x=2;
			   		menu_y=1;
			    }
			   	if((menu_x==2) && (menu_y>4))
			   	{
			   		menu_x=1;
			   		menu_y=1;
			    }
	    	}
	    	
	    	// LEFT and RIGHT switch column and keep the row, wrapped by the block below; for
	    	// example, LEFT from entry 2 gives 6.
	    	if(action==Canvas.LEFT) 
			{
			   	menu_x--;
			   	moved=true;
	    	}
	    	
	    	if(action==Canvas.RIGHT)
	    	{
			   	menu_x++;
			   	moved=true;
	    	}

	    	// FIRE starts whatever image_menu holds, so without any arrow press it starts entry 1.
	    	if(action==Canvas.FIRE) // enter
	    	{
	    		gameType=image_menu;
	    		StartNewGame();
	    		return;
	    	}
			
			if(moved==true)
			{
				if(menu_x<1)
					menu_x=2;
				if(menu_x>2)
					menu_x=1;

				if(menu_y<1)
					menu_y=4;
				if(menu_y>4)
					menu_y=1;
				image_menu=menuGame[menu_x][menu_y];
		        this.repaint();
			}
			
			return;
		}
		
	    // While the effect is paused, game keys are ignored, but the menu above still reacts.
	    if (effect1.pause==true)
			return;

    	if((action==Canvas.UP) 
    	|| (action==Canvas.DOWN) 
    	|| (action==Canvas.LEFT) 
    	|| (action==Canvas.RIGHT))
    		PlayerMoved(action);
	}

    /**
     * Repeats of a held arrow key call PlayerMoved, with the same pause check as keyPressed.
     */
    protected void keyRepeated(int keyCode)
	{
    	if (effect1.pause==true)
			return;

    	int action=getGameAction(keyCode);
           	    	
    	if((action==Canvas.UP) 
	    	|| (action==Canvas.DOWN) 
	    	|| (action==Canvas.LEFT) 
	    	|| (action==Canvas.RIGHT))
    		PlayerMoved(action);
	}
	
	 /**
	  * Returns 10 when the ball is at player 1's right face and 13 at its left face, or -1. Except
	  * in buntch, a hit counts only when canIsInPl1 is 0 or below; the cooldown is then set to 3,
	  * and each later call lowers it. After a hit the next three calls therefore return -1, even
	  * if the ball still touches the paddle.
	  */
	 int IsInPL1(int x, int y)
	{
		int ret=-1;
	   	switch(gameType)
       	{
	       	case 1: // ping pong
	       			// Tested only on player 1's turn. Rows from posPL1_Y-rclen2 to posPL1_Y+rclen
	       			// count (20..35 for a centre at 25), and x must be exactly posPL1_X+2 (10) or
	       			// posPL1_X-rcwid-2 (13).
	       			if(sq_pl1==true)
	       			{
				   		if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen))
				   		{
				   			if(x==posPL1_X+2)
				   				ret=10;
				   			if(x==posPL1_X-rcwid-2) // L
				   				ret=13;
				   		}
	       				// The turn passes to player 2 only when the cooldown will also accept the
	       				// hit.
	       				if(ret>0)
	       				{
	       					if(canIsInPl1<=0)
	       						sq_pl1=false;
	       				}
	       			}
	       			
			   		break;
			   		
	       	case 2: // hokej
	       		    // The extra hockey paddle at x 17 is hit at x 19; the football one at x 4 is
	       		    // hit at x 6.
	       		    if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen) && (x==19))
	       		    {
	       		    	ret=10;
	       		    }
	       			if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen))
			   		{
			   			if(x==posPL1_X+2)
			   				ret=10;
			   			if(x==posPL1_X-rcwid-2) // L
			   				ret=13;
			   		}
       				if(ret>0)
       				{
       					if(canIsInPl1<=0)
       						sq_pl1=false;
       				}
			   		break;

	       	case 3: // fotbal
	       		    if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen) && (x==6))
	       		    {
	       		    	ret=10;
	       		    }
	       			if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen))
			   		{
			   			if(x==posPL1_X+2)
			   				ret=10;

			   			if(x==posPL1_X-rcwid-2) // L
			   				ret=13;
			   		}
       				if(ret>0)
       				{
       					if(canIsInPl1<=0)
       						sq_pl1=false;
       				}
			   		break;
			   			
	       	case 5: // 1p basket
	       	case 6: // 2p basket
	       	default:
			   		// Basket, and any type without its own case, accepts any x from
			   		// posPL1_X-rcwid-2 to posPL1_X+2 and picks the code from the ball's direction:
			   		// moving right gives 13, anything else gives 10.
			   		if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen) &&
			   			(x>=posPL1_X-rcwid-2) &&
					   	(x<=posPL1_X+2))
				   	{
				   		if(effect1.moveX>0)  // L
				   			ret=13;
				   		else
					   		ret=10;
				   	}
			   		break;

			case 7: // 1p sqash
			   		if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen) &&
			   			(x>=posPL1_X-rcwid-2) &&
					   	(x<=posPL1_X+2))
				   	{
				   		if(effect1.moveX>0)
				   			ret=13;
				   		else
				   			ret=10;
				   	}
			   		break;

			case 8: // 2p sqash
					// Only on player 1's turn, and only for a ball moving right, which returns 13.
					// The turn then passes to player 2 if the cooldown allows.
					if(sq_pl1==true)
	       			{
					   	if((y>=posPL1_Y-rclen2) && (y<=posPL1_Y+rclen) &&
					   		(x>=posPL1_X-rcwid-2) &&
							(x<=posPL1_X+2))
					   	{
					   		if(effect1.moveX>0)
					   			ret=13;
					   		else
					   			ret=-1;
					   	}
						if(ret>0)
						{
						   	if(canIsInPl1<=0)
		       					sq_pl1=false;
						}
			   		}
					else
					{ret=-1;} //disable test on player1, is other player turn
			   		break;
		
		   case 4: // buntch

   	    		// The three even-index bars are tested. A ball moving left hits at 2..4 px right
   	    		// of a bar's left edge (10); otherwise it hits one pixel before or at that edge
   	    		// (13). A hit on a row inside a gap, from yy to yy+6, is cancelled. This case
   	    		// returns directly, so it neither uses nor changes canIsInPl1.
   	    		if(effect1.moveX<0)
   	    		{
   	    			if((x>=m_BB[0]+2) && (x<=m_BB[0]+4))
   	    				ret=10;
   	    			if((x>=m_BB[2]+2) && (x<=m_BB[2]+4))
   	    				ret=10;
   	    			if((x>=m_BB[4]+2) && (x<=m_BB[4]+4))
   	    				ret=10;
   	    		}
   	    		else
   	    		{
					if((x>=m_BB[0]-1) && (x<=m_BB[0]))
   	    				ret=13;
   	    			if((x>=m_BB[2]-1) && (x<=m_BB[2]))
   	    				ret=13;
   	    			if((x>=m_BB[4]-1) && (x<=m_BB[4]))
   	    				ret=13;
   	    		}
   	    		
   	    		if(ret<0)
   	    			return(-1);

   		    	{
   		    		int yy=posPL1_Y;
   		    		do{
   		    			// the ball passes through a gap in the bars
   		    			if((y>=yy) && (y<=yy+6))
   		    				return(-1);
   		    			yy+=m_BB[6];
   		    		}while(yy<tableHeight);
  		    	}
   	    		
       			return(ret);


	   }
       	
       	
       	
	   	if(ret>0)
	   	{
	   		if(canIsInPl1<=0)
	   		{
	   			canIsInPl1=3;
	   			return(ret);
	   		}
	   	}

	   	// Every call that does not return a counted hit lowers the cooldown, which can go below 0.
	   	canIsInPl1--;
	   	return(-1);
	}

	/**
	 * Mirror of IsInPL1 for player 2, with its own cooldown canIsInPl2. x equal to posPL2_X gives
	 * 10, and posPL2_X-rcwid-2 gives 13. In ping pong, hockey and football a hit hands the turn to
	 * player 1 at once, before the cooldown is checked.
	 */
	int IsInPL2(int x, int y)
	{
		int ret=-1;
	   	switch(gameType)
       	{
	       	case 1: // ping pong
	       			if(sq_pl1==false)
	       			{
				   		if((y>=posPL2_Y-rclen2) && (y<=posPL2_Y+rclen))
				   		{
				   			if(x==posPL2_X)
				   				ret=10;
				   			if(x==posPL2_X-rcwid-2) // L
				   				ret=13;
				   		}
	       				if(ret>0) 	       				
	       					sq_pl1=true;
			   		}
			   		break;
			   		
	       	case 2: // hokej
	       			if((y>=posPL2_Y-rclen2) && (y<=posPL2_Y+rclen) && (x==tableWidth-19))
		   		    {
		   		    	ret=13;
		   		    }
	       			if((y>=posPL2_Y-rclen2) && (y<=posPL2_Y+rclen))
			   		{
			   			if(x==posPL2_X)
			   				ret=10;
			   			
			   			if(x==posPL2_X-rcwid-2) // L
			   				ret=13;
			   		}
			   		if(ret>0)
			   			sq_pl1=true;	       				
			   		break;

	       	case 3: // fotbal
	       			if((y>=posPL2_Y-rclen2) && (y<=posPL2_Y+rclen) && (x==tableWidth-rcwid-3))
		   		    {
		   		    	ret=13;
		   		    }
	       			if((y>=posPL2_Y-rclen2) && (y<=posPL2_Y+rclen))
			   		{
			   			if(x==posPL2_X)
			   				ret=10;
			   			
			   			if(x==posPL2_X-rcwid-2) // L
			   				ret=13;
			   		}
			   		if(ret>0)
			   			sq_pl1=true;	       				
			   		break;
			   		
	       	// A hit counts only on player 2's turn and with the ball moving right, and the turn
	       	// then returns to player 1. In every other case the result is forced to -1.
	       	case 8: // 2p sqash
			   		if((y>=posPL2_Y-rclen2) && (y<=posPL2_Y+rclen))
			   		{
			   			if(x==posPL2_X)
	   		    			ret=10;
			   			if(x==posPL2_X-rcwid-2) // L
			   				ret=13;
			   		}
	       			if((sq_pl1==false) && (effect1.moveX>0) && (ret>0))
	       				sq_pl1=true;
					else
						{ret=-1;} //disable test on player2, is other player turn
			   		break;

		   case 4: // buntch
   	    		if(effect1.moveX<0)
   	    		{
	   				if((x>=m_BB[1]+2) && (x<=m_BB[1]+4))
   	    				ret=10;
   	    			if((x>=m_BB[3]+2) && (x<=m_BB[3]+4))
   	    				ret=10;
   	    			if((x>=m_BB[5]+2) && (x<=m_BB[5]+4))
   	    				ret=10;
   	    		}
   	    		else
   	    		{
   	    			if((x>=m_BB[1]-1) && (x<=m_BB[1]))
   	    				ret=13;
   	    			if((x>=m_BB[3]-1) && (x<=m_BB[3]))
   	    				ret=13;
   	    			if((x>=m_BB[5]-1) && (x<=m_BB[5]))
   	    				ret=13;
   	    		}
   	    		
   	    		if(ret<0)
   	    			return(-1);

   		    	{
   		    		int yy=posPL2_Y;
   		    		do{
   		    			// the ball passes through a gap in the bars
   		    			if((y>=yy) && (y<=yy+6))
   		    				return(-1);
   		    			yy+=m_BB[6];
   		    		}while(yy<tableHeight);
  		    	}
       			return(ret);

	       	// Single-player types also fall here, but their player 2 stays at -1.
	       	case 5: // 1p basket
	       	case 6: // 2p basket
       	case 7: // 1p sqash
       	default:
       		
		   		if((y>=posPL2_Y-rclen2) && (y<=posPL2_Y+rclen))
		   		{
		   			if(x==posPL2_X)
   		    			ret=10;
		   			if(x==posPL2_X-rcwid-2) // L
		   				ret=13;
		   		}
	       		break;
	   }
       	
	   	if(ret>0)
	   	{
	   		if(canIsInPl2<=0)
	   		{
	   			canIsInPl2=3;
	   			return(ret);
	   		}
	   	}

	   	canIsInPl2--;
	   	return(-1);
	}

	/**
	 * Steers player 2 toward the ball and is called from paint; player 1 is never moved here.
	 */
	void PlayCompPL2()
	{
	   	// The ball position from effect1 is divided by 1000 so it can be compared with the field's
	   	// pixel coordinates.
	   	int by=effect1.posY/1000;
	   	int bx=effect1.posX/1000;
	   	
	   	switch(gameType)
	   	{
		   	case 1: // ping pong
		   			// In ping pong, player 2 reacts only while the ball lies between the two
		   			// players.
		   			if(bx>posPL2_X)
		   				return;
		   			if(bx<posPL1_X)
		   				return;
		   			if((((bx<2*tableWidth/3) && (effect1.moveX<0))
	     			|| (bx<tableWidth/2) 
	     			))
		   			{
				   		if(posPL2_rand==0)
				   		{
				   			// nextInt()%20 keeps the sign of nextInt, so it lies in -19..19 and
				   			// only 8..19 choose +4; most choices are -4, a drift to the left.
				   			// After each choice, four calls count toward 0, and the last of them
				   			// makes one ComputerMoved step.
				   			if(rnd.nextInt()%20>7)
				   				posPL2_rand=4;
				   			else
				   				posPL2_rand=-4;
				   		}
				   		else
				   		{
				   			if(posPL2_rand==-1)
				   				ComputerMoved(Canvas.LEFT);
				   			if(posPL2_rand== 1)
				   				ComputerMoved(Canvas.RIGHT);
				   			
				   			if(posPL2_rand>0)
				   				posPL2_rand--;
				   			else
				   				posPL2_rand++;
				   		}
		   			}
	    			
			   		// Vertical tracking moves 3 px per call straight toward the ball, with no
			   		// bounds check, unlike ComputerMoved.
			   		if(posPL2_Y>by)
			   			posPL2_Y-=3;
			   		else
			   			posPL2_Y+=3;
			   		break;
			   		
		   	case 2: // hokej
		   	case 3: // fotbal
		   			if(((bx<2*tableWidth/2) && (effect1.moveX<0))
					|| (bx<tableWidth/2))
		   			{
				   		if(posPL2_rand==0)
				   		{
				   			if(rnd.nextInt()%20>7)
				   				posPL2_rand=4;
				   			else
				   				posPL2_rand=-4;
				   		}
				   		else
				   		{
				   			// In hockey and football, a left step is taken only while x is above
				   			// 22.
				   			if(posPL2_rand==-1)
				   			if(posPL2_X>22)
				   				ComputerMoved(Canvas.LEFT);
				   			if(posPL2_rand== 1)
				   				ComputerMoved(Canvas.RIGHT);
				   			
				   			if(posPL2_rand>0)
				   				posPL2_rand--;
				   			else
				   				posPL2_rand++;
				   		}
		   			}

		   			
			   		if(posPL2_Y>by)
			   			posPL2_Y-=3;
			   		else
			   			posPL2_Y+=3;
			   		break;
		   			
		   	case 4: // buntch
		   			// Buntch moves the gap offset randomly, up for remainders 8..19 and down
		   			// otherwise.
		   			if(rnd.nextInt()%20>7)
	    				ComputerMoved(Canvas.UP);
			    	else
			    		ComputerMoved(Canvas.DOWN);
			    	break;
		   	case 6: // 2p basket
		   			if(effect1.moveX<0)
		   			{
				   		if(posPL2_rand==0)
				   		{
				   			if(rnd.nextInt()%20>5)
				   				posPL2_rand=4;
				   			else
				   				posPL2_rand=-4;
				   		}
				   		else
				   		{
				   			if(posPL2_rand==-1)
				   				ComputerMoved(Canvas.LEFT);
				   			if(posPL2_rand== 1)
				   				ComputerMoved(Canvas.RIGHT);
				   			
				   			if(posPL2_rand>0)
				   				posPL2_rand--;
				   			else
				   				posPL2_rand++;
				   		}
		   			}

		   			
			   		// Basket moves vertically through ComputerMoved, so player 2 stays within its
			   		// bounds.
			   		if(posPL2_Y>by)
			   			ComputerMoved(Canvas.UP);
			   		else
			   			ComputerMoved(Canvas.DOWN);
			   		break;
		   		
		   	case 8: // 2p sqash
		   			if(effect1.moveX<0)
		   			{
				   		if(posPL2_rand==0)
				   		{
				   			if(rnd.nextInt()%20>5)
				   				posPL2_rand=4;
				   			else
				   				posPL2_rand=-4;
				   		}
				   		else
				   		{
				   			if(posPL2_rand==-1)
				   				ComputerMoved(Canvas.LEFT);
				   			if(posPL2_rand== 1)
				   				ComputerMoved(Canvas.RIGHT);
				   			
				   			if(posPL2_rand>0)
				   				posPL2_rand--;
				   			else
				   				posPL2_rand++;
				   		}
		   			}

		   			// Player 2 tracks the ball only on its own turn, and is also pushed right on
		   			// each such call, up to the 7/10 cap.
		   			if(sq_pl1==false)
		   			{
				   		if(posPL2_Y>by)
				   			posPL2_Y-=3;
				   		else
				   			posPL2_Y+=3;
				   		ComputerMoved(Canvas.RIGHT);
		   			}
			   		break;
	   	}
	}
	
	/**
	 * True only for phoneType 20 to 29, so with the declared value of 20 it returns true.
	 */
	boolean IsSiemens()
	{
		if((phoneType>=20)
			&&
				(phoneType<=29)
				)
		{
			return(true);
		}
		return(false);
	}


}
