/*
 * Checks each game's rules by calling GetPosVal directly at chosen pixels, with the ball paused by
 * play. GetPosVal returns 50 for a point and adds it to the scorer's count, and returns other
 * codes for bounces or for nothing hit. PlayCompPL2 is checked by the step it gives player two for
 * a given ball position. finish then sets one score to 4 and lets a real step score the fifth
 * point. The screen shown afterwards is status 1 when player one wins, 2 when player two wins, and
 * 3 in the one-player games 5 and 7.
 */
package zaltenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Each game's rules: a bounce, a point for the right player and the fifth point ending the game. */
public class ballgamescanvasTest extends phone {

	@Test
	public void tenis() throws Exception {
		play(1);
		// In tennis sq_pl1 is cleared by the player's hit.
		c.sq_pl1=true;
		assertEquals(10,c.GetPosVal(c.posPL1_X+2,c.posPL1_Y));
		assertFalse(c.sq_pl1);
		// Ball positions are in thousandths of a pixel, so this puts the ball at pixel 60,5, above
		// player two, who moves up 3.
		c.effect1.posX=60000;
		c.effect1.posY=5000;
		int y=c.posPL2_Y;
		c.PlayCompPL2();
		assertEquals(y-3,c.posPL2_Y);
		// A ball left of the table, at pixel -1,40, gives player two the point.
		assertEquals(50,c.GetPosVal(-1,40));
		assertEquals(1,c.m_PL2_SCORE);
		c.m_PL1_SCORE=4;
		finish(c.tableWidth+1,40,800,0,1);
	}

	@Test
	public void hokej() throws Exception {
		play(2);
		int hole=c.tableHeight/2;
		assertEquals(11,c.GetPosVal(13,hole+9));
		assertEquals(10,c.GetPosVal(19,c.posPL1_Y));
		// The hole in the left goal's middle row scores for player two.
		assertEquals(50,c.GetPosVal(13,hole));
		assertEquals(1,c.m_PL2_SCORE);
		c.m_PL2_SCORE=4;
		finish(13,hole,-800,0,2);
		// Zero means no serve scores on its own first step.
		assertEquals(0,serves());
	}

	@Test
	public void hokejTopPostOfEitherGoalBouncesWithoutAScore() throws Exception {
		play(2);
		int hole=c.tableHeight/2;
		assertEquals(12,c.GetPosVal(13,hole-9));
		assertEquals(12,c.GetPosVal(c.tableWidth-13,hole-9));
		assertEquals(0,c.m_PL1_SCORE+c.m_PL2_SCORE);
	}

	@Test
	public void fotbal() throws Exception {
		play(3);
		int hole=c.tableHeight/2;
		assertEquals(10,c.GetPosVal(1,5));
		assertEquals(10,c.GetPosVal(6,c.posPL1_Y));
		assertEquals(50,c.GetPosVal(c.tableWidth-3,hole));
		assertEquals(1,c.m_PL1_SCORE);
		c.m_PL1_SCORE=4;
		finish(c.tableWidth-3,hole,800,0,1);
	}

	@Test
	public void bunchBall() throws Exception {
		play(4);
		c.effect1.moveX=800;
		// With the ball moving right, the spot 10 pixels below player one bounces with code 13,
		// while 3 pixels below nothing is hit.
		assertEquals(13,c.GetPosVal(c.m_BB[0],c.posPL1_Y+10));
		assertEquals(0,c.GetPosVal(c.m_BB[0],c.posPL1_Y+3));
		int y=c.posPL2_Y;
		c.PlayCompPL2();
		assertEquals(2,Math.abs(c.posPL2_Y-y));
		assertEquals(50,c.GetPosVal(1,25));
		assertEquals(1,c.m_PL2_SCORE);
		c.m_PL1_SCORE=4;
		finish(c.tableWidth-3,25,800,0,1);
	}

	@Test
	public void basketOnePlayer() throws Exception {
		play(5);
		c.effect1.moveX=-800;
		c.effect1.moveY=800;
		assertEquals(10,c.GetPosVal(12,15));
		assertEquals(50,c.GetPosVal(5,17));
		assertEquals(1,c.m_PL1_SCORE);
		c.effect1.moveX=800;
		assertEquals(13,c.GetPosVal(c.posPL1_X,c.posPL1_Y));
		c.m_PL1_SCORE=4;
		finish(5,17,-800,800,3);
		assertEquals(set(c.cmd_exit,c.cmd_start3),commands());
	}

	@Test
	public void basketTwoPlayers() throws Exception {
		play(6);
		c.effect1.moveX=800;
		c.effect1.moveY=800;
		assertEquals(13,c.GetPosVal(c.tableWidth-12,15));
		assertEquals(50,c.GetPosVal(5,17));
		assertEquals(1,c.m_PL2_SCORE);
		c.effect1.posY=5000;
		int y=c.posPL2_Y;
		c.PlayCompPL2();
		// In two-player basket, player two climbs 4 pixels toward a ball at row 5.
		assertEquals(y-4,c.posPL2_Y);
		c.m_PL1_SCORE=4;
		finish(c.tableWidth-5,17,800,0,1);
	}

	@Test
	public void squashOnePlayer() throws Exception {
		play(7);
		assertEquals(10,c.GetPosVal(1,25));
		c.effect1.moveX=800;
		assertEquals(13,c.GetPosVal(c.posPL1_X,c.posPL1_Y));
		assertEquals(50,c.GetPosVal(9*c.tableWidth/10+2,25));
		assertEquals(1,c.m_PL1_SCORE);
		c.m_PL1_SCORE=4;
		finish(9*c.tableWidth/10+2,25,800,0,3);
	}

	@Test
	public void squashTwoPlayers() throws Exception {
		play(8);
		c.effect1.moveX=800;
		c.sq_pl1=true;
		// In two-player squash only the player whose turn it is hits: with sq_pl1 set, player
		// two's spot returns 0; with it clear, player two hits and hands the turn back by setting
		// it.
		assertEquals(0,c.GetPosVal(c.posPL2_X,c.posPL2_Y));
		c.sq_pl1=false;
		assertEquals(10,c.GetPosVal(c.posPL2_X,c.posPL2_Y));
		assertTrue(c.sq_pl1);
		int y=c.posPL2_Y;
		c.PlayCompPL2();
		// Here the computer leaves player two where it stands.
		assertEquals(y,c.posPL2_Y);
		assertEquals(50,c.GetPosVal(8*c.tableWidth/10+2,25));
		assertEquals(1,c.m_PL2_SCORE);
		c.m_PL2_SCORE=4;
		finish(8*c.tableWidth/10+2,25,800,0,2);
		assertEquals(0,serves());
	}

	/** Serves for a second, a new serve each millisecond, and gives the points that first steps scored. */
	int serves() {
		// Both scores are zeroed, so the sum returned counts only points scored by the serves.
		c.m_PL1_SCORE=c.m_PL2_SCORE=0;
		for(long end=System.currentTimeMillis()+1000;System.currentTimeMillis()<end;) {
			c.effect1.setNewGame();
			// The position after one step, converted from thousandths to pixels, is where a fresh
			// serve would land first.
			c.GetPosVal((c.effect1.posX+c.effect1.moveX)/1000,(c.effect1.posY+c.effect1.moveY)/1000);
		}
		return c.m_PL1_SCORE+c.m_PL2_SCORE;
	}
}
