/*
 * Opens the window with GUI.main before each test, finds it by its title and takes the GUI as the
 * frame's first component, then disposes the frame afterwards. Every action on the controls goes
 * through invokeAndWait, so its work on the event thread has finished before the assertions read
 * the fields. Curves are compared with Analytic at a few sample indices. Pictures are checked by
 * painting a component into an off-screen image and reading single pixels.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each job of the window, through the window that GUI.main opens, its controls pressed as a user would.
public class GUITest {
	Frame frame;
	GUI gui;

	@Before
	public void open() throws Exception {
		// invokeAndWait returns only after main has built and shown the frame, so the search below
		// finds it.
		SwingUtilities.invokeAndWait(() -> GUI.main(new String[0]));
		// Frames from earlier tests have been disposed and are no longer showing, so only this
		// test's frame matches.
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals("Equilibrium Sorption With Solute Decay GUI")) frame=f;
		gui=(GUI)frame.getComponent(0);
	}

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * Lets test lambdas throw checked exceptions; edt wraps them in a RuntimeException, which
	 * invokeAndWait passes back as an InvocationTargetException, so the test fails.
	 */
	interface Action { void run() throws Exception; }

	void edt(Action a) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try { a.run(); } catch (Exception e) { throw new RuntimeException(e); }
		});
	}

	/**
	 * Searches depth first through nested containers and returns the first button whose trimmed
	 * text matches, or null, on which click would throw.
	 */
	AbstractButton button(Container c,String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && ((AbstractButton)k).getText().trim().equals(text)) return (AbstractButton)k;
			AbstractButton found=k instanceof Container ? button((Container)k,text) : null;
			if (found!=null) return found;
		}
		return null;
	}

	void click(String text) throws Exception {
		edt(() -> button(gui,text).doClick());
	}

	void set(JTextField field,String text) throws Exception {
		edt(() -> field.setText(text));
	}

	/**
	 * Choice.select fires no item event, so the first item listener is called by hand with a
	 * SELECTED event to rebuild the fields.
	 */
	void choose(int model) throws Exception {
		edt(() -> {
			gui.model_method.select(model);
			gui.model_method.getItemListeners()[0].itemStateChanged(new ItemEvent(gui.model_method,
				ItemEvent.ITEM_STATE_CHANGED,gui.model_method.getItem(model),ItemEvent.SELECTED));
		});
	}

	Curve compute() throws Exception {
		click("Compute");
		// The curve that Compute produced is read as the last one in the list.
		return (Curve)gui.curves.lastElement();
	}

	BufferedImage painted(Component c) throws Exception {
		BufferedImage image=new BufferedImage(c.getWidth(),c.getHeight(),BufferedImage.TYPE_INT_RGB);
		edt(() -> c.paint(image.getGraphics()));
		return image;
	}

	/**
	 * Only labels directly inside the container are collected, not those in nested panels.
	 */
	List<String> labels(Container c) {
		List<String> texts=new ArrayList<>();
		for (Component k : c.getComponents()) if (k instanceof Label) texts.add(((Label)k).getText());
		return texts;
	}

	// a few points of the curve against the solution times the input concentration
	void matches(Curve c,double scale,DoubleUnaryOperator solution) {
		// Indices 30, 75 and 120 sample the early, middle and late curve; the tolerance grows with
		// the scale.
		for (int i : new int[] {30,75,120})
			assertEquals("at "+c.x1[i],scale*solution.applyAsDouble(c.x1[i]),c.y1[i],1e-5*scale);
	}

	// the solution less itself shifted by the pulse duration, once the pulse has ended
	DoubleUnaryOperator finite(DoubleUnaryOperator solution,double duration) {
		// With a duration of 5, at t=8 the value is solution(8) less solution(3); before t=5
		// nothing is subtracted.
		return t -> solution.applyAsDouble(t)-(t>duration ? solution.applyAsDouble(t-duration) : 0);
	}

	@Test
	public void start_opens_the_window_with_its_panels_and_logo() throws Exception {
		assertTrue(gui.input_pan.isShowing() && gui.plot.isShowing() && gui.data_plot.isShowing());
		assertTrue(gui.credit_panel.isShowing());
		assertFalse(gui.image_pan.error);
		// The pixel at (40,30) of the painted panel must match the logo's top-left pixel.
		int logo=ImageIO.read(GUI.class.getResource("/resources/UILogo.gif")).getRGB(0,0);
		assertEquals(logo,painted(gui.image_pan).getRGB(40,30));
		// a logo missing from the code base is reported
		URL away=new URL("jar:file:/nowhere.jar!/");
		// An applet whose code base points into a jar that does not exist must leave the new
		// panel's error flag set.
		assertTrue(gui.new ImagePanel(new Applet() {
			public URL getCodeBase() { return away; }
			public AppletContext getAppletContext() { return gui.getAppletContext(); }
		}).error);
		// the applet paints its own surface and leaves the plot to paint in its place
		assertEquals(gui.getContentPane().getBackground().getRGB(),painted(gui).getRGB(100,100));
	}

	@Test
	public void choosing_a_model_rebuilds_its_input_fields() throws Exception {
		assertTrue(labels(gui.method_pan).containsAll(List.of("Mass of solute","Cross sectional area","Porosity")));
		choose(Curve.frst_cont);
		assertTrue(labels(gui.method_pan).containsAll(List.of("C(0,t)","C(x,0)")));
		assertFalse(gui.method_pan.isAncestorOf(gui.mass_sol_edt));
		choose(Curve.frst_puls);
		assertTrue(gui.method_pan.isAncestorOf(gui.t_crit_edt));
		choose(Curve.thrd_cont);
		assertTrue(gui.method_pan.isAncestorOf(gui.c_t_edt));
		assertFalse(gui.method_pan.isAncestorOf(gui.t_crit_edt));
		// The continuous third-type model has no decay fields; thrd_deca adds alpha and lambda,
		// and going back to the pulse model empties that panel again.
		assertEquals(0,gui.decay_coef_pan.getComponentCount());
		choose(Curve.thrd_deca);
		assertTrue(gui.decay_coef_pan.isAncestorOf(gui.alpha_edt) && gui.decay_coef_pan.isAncestorOf(gui.lambda_edt));
		assertTrue(labels(gui.method_pan).contains("Input Pulse Duration"));
		choose(Curve.inst_puls);
		assertEquals(0,gui.decay_coef_pan.getComponentCount());
		assertTrue(gui.method_pan.isAncestorOf(gui.poros_edt));
	}

	@Test
	public void compute_instantaneous_pulse() throws Exception {
		// The default inputs must give the pulse solution at x=10 with v=1, D=0.5 and R=1.
		matches(compute(),1,t -> Analytic.pulse(10,t,1,0.5,1));
		assertEquals(1,gui.curves.size());
		// a span below 1 is drawn on the axis that is labelled up to 1
		set(gui.fix_pos_edt,"0.3");
		Curve c=compute();
		// The last point is mapped to pixels with the plot's bounds, and the painted pixel there
		// must be the curve's color.
		int last=c.num_pts-1,x=c.transform_x(Curve.max_x,Curve.min_x,c.x1[last]);
		assertEquals(c.color.getRGB(),painted(gui.plot).getRGB(x,c.transform_y(Curve.max_y,Curve.min_y,c.y1[last])));
	}

	@Test
	public void compute_continuous_first_type() throws Exception {
		choose(Curve.frst_cont);
		matches(compute(),1,t -> Analytic.first_type(10,t,1,0.5,1));
	}

	@Test
	public void compute_finite_pulse_first_type() throws Exception {
		choose(Curve.frst_puls);
		set(gui.t_crit_edt,"5");
		matches(compute(),1,finite(t -> Analytic.first_type(10,t,1,0.5,1),5));
	}

	@Test
	public void compute_continuous_third_type() throws Exception {
		choose(Curve.thrd_cont);
		set(gui.pore_wtr_vel_edt,"0.8");
		matches(compute(),1,t -> Analytic.third_type(10,t,0.8,0.5,1));
	}

	@Test
	public void compute_finite_third_type_with_decay() throws Exception {
		choose(Curve.thrd_deca);
		set(gui.t_crit_edt,"5");
		// The test expects the curve to be 100 times the undecayed unit solution with this model's
		// default inputs.
		matches(compute(),100,finite(t -> Analytic.third_type(10,t,1,0.5,1),5));
	}

	@Test
	public void fixed_time_runs_over_distance() throws Exception {
		edt(() -> gui.fix_tim_box.doClick());
		assertTrue(gui.fix_tim_edt.isEditable());
		set(gui.fix_tim_edt,"8");
		Curve c=compute();
		// At time 8 the distance span must end at 16, twice the time, and the curve is then the
		// pulse over x.
		assertEquals(16.0,c.x1[150],1e-9);
		matches(c,1,x -> Analytic.pulse(x,8,1,0.5,1));
	}

	@Test
	public void retardation_slows_the_front() throws Exception {
		edt(() -> gui.retard_box.doClick());
		assertTrue(gui.retard_edt.isEditable());
		set(gui.retard_edt,"2");
		edt(() -> gui.fix_tim_box.doClick());
		Curve c=compute();
		int peak=0;
		for (int i=0; i<c.y1.length; i++) if (c.y1[i]>c.y1[peak]) peak=i;
		// The default time must be 10 here: with v=1 and R=2 the peak sits at 10/2=5, and 0.14
		// allows about one step of 20/150.
		assertEquals(5.0,c.x1[peak],0.14);
		edt(() -> gui.retard_box.doClick());
		// Unchecking the box locks the field and resets R to 1.00.
		assertFalse(gui.retard_edt.isEditable());
		assertEquals("1.00",gui.retard_edt.getText());
	}

	@Test
	public void manual_scaling_sets_the_span() throws Exception {
		edt(() -> gui.manual_scal_box.doClick());
		assertTrue(gui.xtmin_edt.isEditable() && gui.xtmax_edt.isEditable());
		set(gui.xtmin_edt,"2");
		set(gui.xtmax_edt,"30");
		Curve c=compute();
		// The manual span must run from 2 to 30, and auto scaling must bring the end back to 20.
		assertEquals(2.0,c.x1[0],0);
		assertEquals(30.0,c.x1[150],1e-9);
		edt(() -> gui.auto_scal_box.doClick());
		assertFalse(gui.xtmax_edt.isEditable());
		assertEquals(20.0,compute().x1[150],1e-9);
	}

	@Test
	public void multiple_curves_and_clear_curves() throws Exception {
		compute();
		Curve first=compute();
		// Without multiple display, the second compute replaces the first curve.
		assertEquals(1,gui.curves.size());
		edt(() -> gui.disp_mult_box.doClick());
		Curve second=compute();
		assertEquals(List.of(first,second),new ArrayList<Object>(gui.curves));
		assertEquals(Color.blue,first.color);
		assertEquals(Color.red,second.color);
		click("Clear Curves");
		assertTrue(gui.curves.isEmpty());
		assertTrue(gui.plot.is_clean);
	}

	@Test
	public void fill_curves_fills_under_the_curve() throws Exception {
		Curve c=compute();
		int peak=75,x=c.transform_x(Curve.max_x,Curve.min_x,c.x1[peak]);
		// The point is halfway between the axis and the curve at index 75: white before filling,
		// the curve's color after it.
		int y=(Curve.x_axis+c.transform_y(Curve.max_y,Curve.min_y,c.y1[peak]))/2;
		assertEquals(0xffffff,painted(gui.plot).getRGB(x,y)&0xffffff);
		edt(() -> gui.fill_curve_box.doClick());
		// The fill flag is read from Curve itself, not from one curve.
		assertTrue(Curve.fill);
		assertEquals(c.color.getRGB(),painted(gui.plot).getRGB(x,y));
	}

	@Test
	public void show_data_opens_a_window_per_curve() throws Exception {
		edt(() -> gui.disp_mult_box.doClick());
		compute();
		set(gui.disp_coef_edt,"1.0");
		compute();
		edt(() -> gui.show_data_box.doClick());
		for (Object o : gui.curves) {
			Curve c=(Curve)o;
			assertTrue(c.dataframe.isShowing());
			// The first text area holds the description with the inputs; the second holds one
			// header line plus a line per point.
			String about=((TextArea)c.dataframe.getComponent(0)).getText();
			assertTrue(about.contains("Instantaneous Pulse Input in an Infinite Domain"));
			assertTrue(about.contains("Dispersion Coef. = "+c.disp_coef));
			String rows=((TextArea)c.dataframe.getComponent(1)).getText();
			assertEquals(1+c.num_pts,rows.split("\n").length);
		}
		edt(() -> gui.show_data_box.doClick());
		// Unchecking the box disposes every data window.
		for (Object o : gui.curves) assertFalse(((Curve)o).dataframe.isDisplayable());
	}

	/**
	 * Compares the table with the current curve's points row by row.
	 */
	void points_equal_table() {
		Curve c=gui.plot.cur_curve;
		assertEquals(gui.points_model.getRowCount(),c.getNumUserPoints());
		for (int i=0; i<c.getNumUserPoints(); i++) {
			assertEquals(Double.parseDouble(gui.points_model.getValueAt(i,0).toString()),c.getUserXPoints()[i],0);
			assertEquals(Double.parseDouble(gui.points_model.getValueAt(i,1).toString()),c.getUserYPoints()[i],0);
		}
	}

	@Test
	public void user_points_follow_the_table() throws Exception {
		for (String[] p : new String[][] {{"5","0.05"},{"8","0.1"},{"12","0.09"}}) {
			set(gui.userX,p[0]);
			set(gui.userY,p[1]);
			click("Add Point");
		}
		assertEquals(3,gui.points_model.getRowCount());
		points_equal_table();
		edt(() -> gui.points_model.setValueAt("6",0,0));
		// Editing a cell moves the plotted point to the new value.
		assertEquals(6.0,gui.plot.cur_curve.getUserXPoints()[0],0);
		points_equal_table();
		// a cell that is not a number leaves only its own row off the plot
		edt(() -> gui.points_model.setValueAt("six",0,0));
		// Row 0 with the non-number is dropped, so the curve's first point becomes x=8 and only
		// two remain.
		assertEquals(8.0,gui.plot.cur_curve.getUserXPoints()[0],0);
		assertEquals(2,gui.plot.cur_curve.getNumUserPoints());
		edt(() -> gui.points_model.setValueAt("6",0,0));
		points_equal_table();
		// Row 1 is selected so that Remove Point has a row to remove.
		edt(() -> gui.points_table.setRowSelectionInterval(1,1));
		click("Remove Point");
		assertEquals(2,gui.points_model.getRowCount());
		points_equal_table();
		click("Clear Points");
		assertEquals(0,gui.points_model.getRowCount());
		points_equal_table();
	}

	@Test
	public void dragging_reads_out_each_curve() throws Exception {
		compute();
		compute();	// the second one starts the plot's scale afresh
		edt(() -> gui.disp_mult_box.doClick());
		set(gui.disp_coef_edt,"1.0");
		compute();
		List<String> shown=new ArrayList<>();
		int[] undisposed={0};
		// The replacement canvas records each string drawn and counts Graphics taken but not
		// disposed.
		gui.data_plot=gui.new DataCanvas() {
			public Graphics getGraphics() {
				undisposed[0]++;
				return new DebugGraphics(new BufferedImage(400,100,BufferedImage.TYPE_INT_RGB).getGraphics()) {
					public void drawString(String s,int x,int y) { shown.add(s); }
					public void dispose() { undisposed[0]--; }
				};
			}
		};
		// a press reads out where it falls, as a drag does
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED,MouseEvent.MOUSE_DRAGGED}) {
			shown.clear();
			edt(() -> gui.plot.dispatchEvent(new MouseEvent(gui.plot,id,0,InputEvent.BUTTON1_DOWN_MASK,160,150,1,false)));
			// Three strings must be drawn: the time, then the value for each of the two curves,
			// D=0.5 and D=1.0, read back in the default locale.
			assertEquals(3,shown.size());
			// Every Graphics the readout took must have been disposed.
			assertEquals(0,undisposed[0]);
			NumberFormat nf=NumberFormat.getInstance();
			double t=nf.parse(shown.get(0)).doubleValue();
			assertEquals(Analytic.pulse(10,t,1,0.5,1),nf.parse(shown.get(1)).doubleValue(),6e-5);
			assertEquals(Analytic.pulse(10,t,1,1.0,1),nf.parse(shown.get(2)).doubleValue(),6e-5);
		}
	}

	@Test
	public void tutorial_hands_each_models_page_on() throws Exception {
		List<String> opened=new ArrayList<>();
		// openWebpage is overridden to record each address instead of opening a browser.
		gui.tutorialListener=gui.new TutorialJButtonListener(gui) {
			public void openWebpage(String url) { opened.add(url); }
		};
		String[] pages={"/one_d_pulse.html","/one_d_1st.html","/one_d_1st_finite.html","/one_d_3rd.html","/one_d_3rd_finite.html"};
		for (int model=0; model<5; model++) {
			choose(model);
			click("Tutorial");
			// The page for model number i is pages[i], matched on the end of the address.
			assertTrue(opened.get(model),opened.get(model).endsWith(pages[model]));
		}
		assertEquals(5,opened.size());
	}

	@Test
	public void bad_input_paints_the_error() throws Exception {
		set(gui.pore_wtr_vel_edt,"one");
		click("Compute");
		// A velocity that is not a number sets the plot's error flag, adds no curve, and paints
		// red at the corner.
		assertTrue(gui.plot.error);
		assertTrue(gui.curves.isEmpty());
		assertEquals(0xffff0000,painted(gui.plot).getRGB(5,5));
		// a point added meanwhile does not stop the mended input from computing
		set(gui.userX,"5");
		set(gui.userY,"0.05");
		click("Add Point");
		set(gui.pore_wtr_vel_edt,"1.0");
		click("Compute");
		assertFalse(gui.plot.error);
		assertEquals(1,gui.curves.size());
		// The added point is cleared so the next test starts without it.
		click("Clear Points");
	}
}
