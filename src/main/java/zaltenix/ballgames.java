/*
 * Runs the game as a MIDlet: the first startApp builds the canvas and its six commands, and every
 * start, pause and destroy is passed on to the canvas. commandAction tells commands apart by
 * identity against the Command objects kept on the canvas. Start or Menu swaps itself for the
 * menu's Start and shows the menu (image_status 3), and that Start launches the highlighted game.
 */
package zaltenix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts ballgamescanvas and answers its commands.
 */
public class ballgames extends MIDlet implements CommandListener {

	ballgamescanvas canvas=null;

	protected void startApp()
	{
		// The canvas is built only once, so a start after a pause keeps the game and its commands.
		if(canvas==null)
		{
			canvas=new ballgamescanvas(Display.getDisplay(this));
			canvas.cmd_exit=new Command("Exit",Command.EXIT,1);
			canvas.cmd_start=new Command("Start",Command.SCREEN,1);
			canvas.cmd_start2=new Command("Menu",Command.SCREEN,1);
			canvas.cmd_start3=new Command("Start",Command.SCREEN,1);
			canvas.cmd_left=new Command("End",Command.STOP,1);
			canvas.cmd_right=new Command("Pause",Command.SCREEN,1);
			canvas.addCommand(canvas.cmd_exit);
			canvas.addCommand(canvas.cmd_start);
			canvas.setCommandListener(this);
		}
		canvas.start();
	}

	protected void pauseApp()
	{
		canvas.pause();
	}

	protected void destroyApp(boolean unconditional)
	{
		canvas.destroy();
	}

	public void commandAction(Command c, Displayable d)
	{
		if(c==canvas.cmd_exit)
		{
			destroyApp(true);
			notifyDestroyed();
		}
		// the title's Start and the picture's Menu open the game menu
		if((c==canvas.cmd_start) || (c==canvas.cmd_start2))
		{
			canvas.removeCommand(c);
			canvas.addCommand(canvas.cmd_start3);
			canvas.image_status=3;
			canvas.repaint();
		}
		if(c==canvas.cmd_start3)
		{
			// The highlighted menu entry becomes the game type before the game starts.
			canvas.gameType=canvas.image_menu;
			canvas.StartNewGame();
		}
		if(c==canvas.cmd_left)
			canvas.gameEnd(99);
		// The same Pause command both stops and resumes the ball by flipping the flag.
		if(c==canvas.cmd_right)
			canvas.effect1.pause=!canvas.effect1.pause;
	}
}
