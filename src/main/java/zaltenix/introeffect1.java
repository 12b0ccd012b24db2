/*
 * Moves a single ball across a game table on its own thread, in fixed-point coordinates, bouncing
 * it off cells reported by the canvas. setNewGame places the ball and sets its velocity from the
 * canvas's game type. run then steps the ball until stop is set, asking canvas.GetPosVal what lies
 * under each new position and reacting with a bounce, a restart or canvas.gameEnd. paint draws the
 * ball at the current position scaled back to pixels. Position, speed and flags are plain fields
 * shared between the stepping thread and whichever thread calls paint.
 */
package zaltenix;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

class introeffect1 implements Runnable
{
    static Random        random = new Random();
    /**
     * Static, so changing it sets the sleep in milliseconds between steps for every instance at
     * once.
     */
    static int           delay  = 10;  //overall speed

    Graphics             g;
    ballgamescanvas      canvas;
    int                  left, top, width, height;
    int                  posX, posY; //ball position
    /**
     * stop is true until run begins and is set true again when the loop exits, so it also shows
     * whether the stepping thread is active.
     */
    boolean              stop=true, pause=false;
    int                  moveX, moveY;   //ball speed
    int                  lastPosX, lastPosY;
    int                  grav_x, grav_y;
    int                  GameType = -1;

    Random rnd;

    introeffect1(ballgamescanvas canvas, int left, int top, int width, int height)
    {
        this.canvas = canvas;
        this.left   = left;
        this.top    = top;
        this.width  = width;
        this.height = height;
        setNewGame();
    }


    public void setNewGame()
    {
	rnd = new Random(System.currentTimeMillis());

	GameType = canvas.gameType;

	pause = false;
	int offset = -1;

	grav_x = 0;
	grav_y = 0;

	switch (GameType)
        {

        case 4:                 //start near the centre with a small random offset
	    posX = canvas.tableWidth  / 2;
	    posY = canvas.tableHeight / 2;

	    // nextInt() % 10 keeps the sign of nextInt, so offset runs from -9 to 9 and only its
	    // absolute value moves the ball; with a draw of -7, posY gains 7 and, because -7 is not
	    // above 5, the ball heads up-left at -800.
	    offset = (rnd.nextInt() % 10);
	    posX += Math.abs(offset);
	    offset = (rnd.nextInt() % 10);
	    posY += Math.abs(offset);

	    if(offset > 5) {
            moveX = 800;
            moveY = 800;
	    }
	    else {
            moveX = -800;
            moveY = -800;
	    }

	    canvas.sq_pl1 =false;
	    break;


	case 5:
	case 6:
        posX = canvas.tableWidth - 50;
        posY = 5;
	    offset = (rnd.nextInt() % 30);
	    posX -= Math.abs(offset);
	    offset = (rnd.nextInt() % 30);
	    posY += Math.abs(offset);
	    moveX = 800;
	    moveY = 800;
	    canvas.sq_pl1 = true;
	    break;

    case 8:
        canvas.posPL2_X = 6 * canvas.tableWidth / 10;
        canvas.posPL2_Y = canvas.tableHeight / 2 - 10;
        //fall through
    case 7:
        canvas.posPL1_X = 7 * canvas.tableWidth / 10;
        canvas.posPL1_Y = canvas.tableHeight / 2;

	    posX = canvas.tableWidth - 50;
        posY = 5;
	    offset = (rnd.nextInt() % 30);
	    posX -= Math.abs(offset);
	    offset = (rnd.nextInt() % 30);
	    posY += Math.abs(offset);
	    moveX = -800;        
	    moveY = -800;
	    canvas.sq_pl1 = true;
	    break;



	case 1:
	    canvas.posPL1_X = 10;
	    canvas.posPL1_Y = canvas.tableHeight / 2;
	    canvas.posPL2_X = canvas.tableWidth - 10;
	    canvas.posPL2_Y = canvas.tableHeight / 2;
	    //fall through
	case 2:                 //45 degree
	case 3:
	    posX = 10;
	    posY = 10;
	    offset = (rnd.nextInt() % 30);
	    posX += Math.abs(offset);
	    offset = (rnd.nextInt() % 30);
	    posY += Math.abs(offset);
	    moveX = 800;
	    moveY = 800;
	    canvas.sq_pl1 =false;
	    break;

	default:
	    break;
	}

	//positions are kept in thousandths of a pixel
	if (canvas.phoneType == 20 || canvas.phoneType == 21 || canvas.phoneType == 22 || canvas.phoneType == 23)
	{
	    // Phone types 20 to 23 scale the start point by 1200 instead of 1000, while every later
	    // read divides by 1000.
	    posX *= 1200;
	    posY *= 1200;
	}
	else
	{
	    posX *= 1000;
	    posY *= 1000;
	}

	// No serve scores on its own before a player can reach it: a squash 2P serve whose first step
	// is past the scoring line starts on it, and a hokej serve between the left goal's posts whose
	// first step is in its mouth (x 15 or less) starts in front of player 1 (x 28).
	if (GameType == 8 && (posX + moveX) / 1000 > 8 * canvas.tableWidth / 10)
	    posX = 800 * canvas.tableWidth;
	// For a table 100 high the post test accepts posY pixels from 44 to 56.
	if (GameType == 2 && (posX + moveX) / 1000 <= 15
	    && Math.abs(posY / 1000 - canvas.tableHeight / 2) <= 6)
	    posX = 28000;
    }

    public void run()
    {
        stop = false;

	final int PERIOD   = 4;
	int       cnt      = PERIOD;

	int posVal;
	int posXIndex;
	int posYIndex;


	int outOfBoundCount = 0;

	int repaintSkip = 1;

        while (!stop)
        {

	    if(pause) {

		try { Thread.sleep(200);}
		catch (InterruptedException ex) { }

		continue;
	    }

	    //slowly speed up the ball
	    if(GameType == 5 || GameType == 7) {
    	        // cnt starts at PERIOD and is reset to PERIOD+1, so the first speed-up comes after
    	        // 4 steps and later ones every 5; each adds 1 to the size of each speed until it
    	        // reaches 2500, so 800 needs 1700 speed-ups.
    	        cnt--;
    	        if (cnt == 0)
    	        {
    	            cnt = PERIOD+1;

        	        if(Math.abs(moveX) < 2500) {
        	            if(moveX >= 0) {
        	                moveX++;
        	            }
        	            else {
        	                moveX--;
        		    }
        	        }
        	        if(Math.abs(moveY) < 2500) {
        	            if(moveY >= 0) {
        	                moveY++;
        	            }
        	            else {
        	                moveY--;
    		        }
    		    }

    	        }
	    }

	    // Starting at 1 repaints on the first step, then on every third.
	    repaintSkip--;
	    if (repaintSkip <= 0) {
		canvas.repaint(left, top, width, height);
		repaintSkip = 3;
	    }

	    lastPosX = posX;
	    lastPosY = posY;

	    posX += moveX;
	    posY += moveY;


	    posXIndex = posX/1000;
	    posYIndex = posY/1000;
	    posVal = canvas.GetPosVal(posXIndex, posYIndex);

	    //count steps outside the table
	    if (posXIndex > canvas.tableWidth + 1) {
		outOfBoundCount++;
	    }
	    if (posXIndex < -1) {
		outOfBoundCount++;
	    }
	    if (posYIndex > canvas.tableHeight + 1) {
		outOfBoundCount++;
	    }
	    if (posYIndex < -1) {
		outOfBoundCount++;
	    }



		// The ball is put 6 pixels inside the edge it crossed with its speed pointed inward, and
		// posVal becomes 0 so no bounce also runs this step.
		if(outOfBoundCount > 4) {      //put the ball back inside the table

			if (posXIndex > canvas.tableWidth + 1) {
			    posX = (1000 * (canvas.tableWidth  - 6));
			    if(moveX > 0) moveX = -moveX;
			}
			if (posXIndex < -1) {
			    posX = 6000;  //1000 * (0 + 6);
			    if(moveX < 0) moveX = -moveX;
			}
			if (posYIndex > canvas.tableHeight + 1) {
			    posY = (1000 * (canvas.tableHeight  - 6));
			    if(moveY > 0) moveY = -moveY;
			}
			if (posYIndex < -1) {
			    posY = 6000; //1000 * (0 + 6);
			    if(moveY < 0) moveY = -moveY;
			}

			posVal = 0;

			outOfBoundCount = 0;
		}


	    switch(posVal){

	    case 0:          // nothing
		break;


	    case 10:         // x grid
	    case 13:         // x grid
		moveX = -moveX;

		// A nearly horizontal ball would keep hitting the same walls, so a vertical speed of 400
		// toward the table's middle is forced.
		if(Math.abs(moveY) < 70) {
		    if(posY / 1000 > canvas.tableHeight / 2) moveY = -400;
		    else                          moveY =  400;
		}
		break;

	    case 11:          //y grid
	    case 12:
		moveY = -moveY;

		if(Math.abs(moveX) < 70) {
		    if(posX / 1000 > canvas.tableWidth / 2) moveX = -400;
		    else                         moveX =  400;
		}
		break;


	    case 50:
		setNewGame();    //restart
		// continue skips the sleep, so the first step of the new serve follows at once.
		continue;


	    case 98:
	    case 99:
		// gameEnd does not end this loop; the ball keeps moving until stop is set.
		canvas.gameEnd(posVal);

		break;


	    default: //end
		    canvas.gameEnd(posVal);


	    }

            try { Thread.sleep(delay);}
            catch (InterruptedException ex) { }

        }


	// Set here too so the flag reads true once the thread has left the loop.
	stop = true;
    }

    void paint(Graphics g)
    {
        g.setColor(canvas.COLOR_BALL);

        int x = posX/1000;
        int y = posY/1000;

	int size = 4;

	if(canvas.phoneType == 100) {
	    // fillArc with a 4-pixel box offset by 2 centres the disc on the scaled position.
	    g.fillArc(x-(size/2), y-(size/2), size, size, 0, 360);
	}
	else {
	    g.fillArc(x-(size/2), y-(size/2), size, size, 0, 360);
            if(!canvas.sq_pl1){
                // A single pixel up and left of centre is drawn in background colour over the
                // ball, but only when sq_pl1 is false.
                g.setColor(canvas.COLOR_BCK); //wipe background
                g.fillRect(x-1, y-1, 1, 1);
            }
	}


    }
}
