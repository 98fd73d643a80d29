import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class RunAppletStub implements AppletStub, AppletContext {
	// stub and context of an applet that GUI.main runs in a Frame of its own, in place of a browser page;
	// the code base is the folder (or jar) holding the applet's classes, and serves as the page's server root

	private Frame frame;
	private Applet applet;
	private String applet_name;
	private URL code_base;
	private URL document_base;

	public RunAppletStub(Frame frame,Applet applet,String applet_name,String document_name) {
		// document_name is the page holding the applet, relative to the code base ("" for the code base itself)

		this.frame=frame;
		this.applet=applet;
		this.applet_name=applet_name;
		try {
			code_base=new URL(applet.getClass().getResource(applet.getClass().getSimpleName()+".class"),"./");
			document_base=new URL(code_base,document_name);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	// AppletStub

	public boolean isActive() {
		return applet.isShowing();
	}

	public URL getDocumentBase() {
		return document_base;
	}

	public URL getCodeBase() {
		return code_base;
	}

	public String getParameter(String name) {
		return null;	// no page, so no parameters
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width,int height) {
		// the frame is resized so that the applet inside its borders gets the asked size
		Insets insets=frame.getInsets();
		frame.setSize(width+insets.left+insets.right,height+insets.top+insets.bottom);
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		// a server address such as "/resources/UILogo.gif" resolves against the disk's root when the
		// code base is a folder, so a file address is first looked up from the root of the classes
		URL served=url.getProtocol().equals("file") ? applet.getClass().getResource(url.getPath()) : null;
		return Toolkit.getDefaultToolkit().getImage(served!=null ? served : url);
	}

	public Applet getApplet(String name) {
		return applet_name.equals(name) ? applet : null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url,"_self");
	}

	public void showDocument(URL url,String target) {
		// any target opens in the desktop's default browser
		try {
			Desktop.getDesktop().browse(url.toURI());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showStatus(String status) {
	}

	public void setStream(String key,InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
