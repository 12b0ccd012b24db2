/*
 * Starts the MIDlet in MicroEmulator without a screen and gives tests short helpers over its
 * canvas. cmd and key go through the emulator's display access as the phone would, and until polls
 * a condition. play opens a game and pauses the ball, and go then places the ball and lets it
 * move. Each test starts with a fresh MIDlet in start and ends it with Exit in exit, unless the
 * test has ended it already.
 */
package zaltenix;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet as a phone does, in MicroEmulator without a screen, and drives it by its
 * commands and keys; each test gets a new MIDlet and ends it with Exit.
 */
public abstract class phone {

	ballgames midlet;
	ballgamescanvas c;

	@Before
	public void start() throws InterruptedException {
		// The MIDlet is loaded by the system class loader, so the cast to ballgames below works in
		// the test's own classes.
		Headless.main(new String[]{"--appclassloader","system","zaltenix.ballgames"});
		midlet=(ballgames)MIDletBridge.getCurrentMIDlet();
		c=midlet.canvas;
		until(() -> c.isShown());
	}

	@After
	public void exit() {
		if(MIDletBridge.getCurrentMIDlet()==midlet)
			cmd(c.cmd_exit);
	}

	DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	void cmd(Command command) {
		access().commandAction(command,c);
	}

	/** Presses the key of a game action and waits until the canvas has taken it. */
	void key(int action) throws InterruptedException {
		access().keyPressed(c.getKeyCode(action));
		CountDownLatch done=new CountDownLatch(1);
		// callSerially runs after the key event already queued, so when the latch opens the canvas
		// has handled the key.
		c.display.callSerially(done::countDown);
		assertTrue(done.await(5,TimeUnit.SECONDS));
	}

	Set<Command> commands() {
		Set<Command> set=new HashSet<>();
		for(Object ui : access().getCurrentUI().getCommandsUI())
			set.add(((CommandUI)ui).getCommand());
		return set;
	}

	static Set<Command> set(Command... commands) {
		return new HashSet<>(Arrays.asList(commands));
	}

	static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms up to 250 times, about five seconds, then fails if the condition still
		// does not hold.
		for(int i=0;i<250 && !condition.getAsBoolean();i++)
			Thread.sleep(20);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Opens the menu from the title or the picture, starts a game with its Start and pauses the ball;
	 * a hit in the ball's first steps leaves no cooldown behind.
	 */
	void play(int gameType) throws InterruptedException {
		if(c.image_status!=3)
			cmd(c.image_status==0 ? c.cmd_start : c.cmd_start2);
		c.image_menu=gameType;
		cmd(c.cmd_start3);
		// Pause is chosen at once, so the ball is paused when the game starts.
		cmd(c.cmd_right);
		until(() -> !c.effect1.stop);
		Thread.sleep(300);
		// These counters are zeroed so that a hit tested next is not held off by an earlier hit.
		c.canIsInPl1=c.canIsInPl2=0;
	}

	/** Lets the paused ball go on from x,y (pixels) with the speed mx,my. */
	void go(int x, int y, int mx, int my) {
		c.effect1.moveX=mx;
		c.effect1.moveY=my;
		// One step is taken off the position, so the ball's next step lands exactly on x,y: for
		// go(60,2,0,-800), posY is 2800 and the step brings it to 2000.
		c.effect1.posX=x*1000-mx;
		c.effect1.posY=y*1000-my;
		cmd(c.cmd_right);
	}

	/** The ball's next step scores the point that ends the game and shows the screen status. */
	void finish(int x, int y, int mx, int my, int status) throws InterruptedException {
		go(x,y,mx,my);
		until(() -> c.effect1.stop && c.image_status==status);
	}
}
