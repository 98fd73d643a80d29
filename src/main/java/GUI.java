/*
 * Builds an applet, also runnable as a desktop window through main, where the user picks one of
 * five one-dimensional solute transport models, types its parameters and plots concentration
 * curves against time or distance. init lays out the model choice at the top, the input form on
 * the left, the plot and readout canvases in the middle and a logo strip at the bottom. Compute
 * runs PlotCanvas.compute_points, which parses the text fields into a new Curve, appends it to the
 * shared curves vector and redraws every stored curve. The user-point listeners call the same
 * method with the updateUserPoints and clearUserPoints flags set, so it only redraws. Choosing
 * another model rebuilds the model-specific fields and clears the plot, and pressing or dragging
 * on the plot draws an XOR cross-hair and writes interpolated concentrations into the readout
 * canvas.
 */
import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * The outer applet owns every widget and the shared curves vector; the inner listener and canvas
 * classes read and write these fields directly, so they act on whatever field objects exist when
 * an event arrives.
 */
public class GUI extends JApplet {
    /**
     * Each constant equals the position of a model in model_method, in the order init adds the
     * items, so getSelectedIndex is compared with them directly in compute_points,
     * MyChoiceListener and the tutorial switch; reordering the items without renumbering these
     * would pair models with the wrong inputs.
     */
    static final int inst_puls=0,
                     frst_cont=1,
                     frst_puls=2,
                     thrd_cont=3,
                     thrd_deca=4;
    Choice model_method;					//droplist to select model and boundary conditions
    /**
     * These layouts and constraint objects are kept as fields because MyChoiceListener reuses them
     * to refill method_pan and decay_coef_pan whenever the model changes.
     */
    GridBagLayout meth_bag;
    GridBagConstraints meth_c;
    GridBagLayout decay_bag;
    GridBagConstraints decay_c;
    int previous_method=inst_puls;		//model selected before the latest change; the input panel is only rebuilt when it changes
    Choice points_list;
    /**
     * The table's rows are the user-entered data points, and its model is what
     * AddPointsTableListener rebuilds the plotted points from.
     */
    JTable points_table;
    DefaultTableModel points_model;
    ButtonGroup scale_grp;
    JRadioButton auto_scal_box;
    JRadioButton manual_scal_box;
    ButtonGroup loc_grp;
    JRadioButton fix_pos_box;
    JRadioButton fix_tim_box;
    JCheckBox retard_box;
    JCheckBox show_data_box;
    JCheckBox disp_mult_box;
    JCheckBox fill_curve_box;
    Panel scal_meth_pan;
    Panel decay_coef_pan;
    Panel method_pan;
    Panel credit_panel;
    Panel input_pan;
    JTextField fix_pos_edt;
    JTextField fix_tim_edt;
    JTextField disp_coef_edt;
    JTextField retard_edt;
    /**
     * These fields stay null until MyChoiceListener first builds the inputs of a model that uses
     * them; the starting model shows only mass, area and porosity, and compute_points reads these
     * fields only for the other models.
     */
    JTextField c_x_edt;
    JTextField c_t_edt;
    JTextField lambda_edt;
    JTextField alpha_edt;
    JTextField t_crit_edt;
    JTextField pore_wtr_vel_edt;
    JTextField num_pts_edt;
    JTextField mass_sol_edt;
    JTextField xsect_area_edt;
    JTextField poros_edt;
    JTextField xtmax_edt;
    JTextField xtmin_edt;
    ImagePanel image_pan;
    Font Times_font;
    ComputeJButtonListener comp_but_listener;
	JButton tutorial_button;
	TutorialJButtonListener tutorialListener;
    PlotCanvas plot;
    DataCanvas data_plot;
    JTextField userX;
    JTextField userY;
    /**
     * Created by the PlotCanvas constructor, so it is null until init builds the plot; elements
     * are Curve objects in the order they were computed, which is both their drawing order and
     * their order in the readout.
     */
    Vector curves;			// vector containing all computed curves
    /**
     * Holds 1.0 whenever the retardation checkbox is unchecked, whatever retard_edt shows.
     */
    Double retard_fact;		// retardation factor
    
    /**
     * setConstraints stores a copy of c, so callers can change the same constraints object right
     * after this call for the next widget; the returned field still has to be added to the
     * container that uses gridbag, or the stored constraints have no effect.
     */
    protected JTextField makeedit(String init_text,int num_char,GridBagLayout gridbag,GridBagConstraints c) {
		// used to construct textfields that allow user input of physical system data

		JTextField t=new JTextField(init_text,num_char);	// returned to the caller

		//routines to position textfield in the gui
		gridbag.setConstraints(t,c);
		return(t);
    }

    protected Label makelabel(String text,int location,GridBagLayout gridbag,GridBagConstraints c) {
		// used for construction of labels in the gui
		
		Label l=new Label(text,location);	// returned to the caller
		
		//routines to position label in the gui
		gridbag.setConstraints(l,c);
		return(l);
    }

    protected JButton makebutton(String name,GridBagLayout gridbag,GridBagConstraints c) {
		// used for construction of buttons in the gui
		
		JButton b=new JButton(name);	// returned to the caller
		
		//routines to position button in the gui
		gridbag.setConstraints(b,c);
		return(b);
    }

    /**
     * Adding the box to the group makes it mutually exclusive with the group's other buttons, so
     * selecting it deselects the one selected before.
     */
    protected JCheckBox makecheckbox(String name,ButtonGroup cbg,
				     boolean state,GridBagLayout gridbag,
				     GridBagConstraints c) {
		// used for construction of checkboxes in the gui
	
		JCheckBox cb=new JCheckBox(name,state);	// returned to the caller
		
		cbg.add(cb);
		
		//routines to position checkbox in the gui
		gridbag.setConstraints(cb,c);
		return(cb);
    }

    protected JCheckBox makecheckbox(String name,boolean state,
				     GridBagLayout gridbag,GridBagConstraints c) {
		// used for construction of checkboxes in the gui
		
		JCheckBox cb=new JCheckBox(name,state);	// returned to the caller
		
		//routines to position checkbox in the gui
		gridbag.setConstraints(cb,c);
		return(cb);
    }

    protected JRadioButton makeradiobutton(String name,ButtonGroup cbg,
				     boolean state,GridBagLayout gridbag,
				     GridBagConstraints c) {
		// used for construction of radio buttons in the gui
	
		JRadioButton cb=new JRadioButton(name,state);	// returned to the caller
		
		cbg.add(cb);
		
		//routines to position radio button in the gui
		gridbag.setConstraints(cb,c);
		return(cb);
    }

    protected JRadioButton makeradiobutton(String name,
				     boolean state,
				     GridBagLayout gridbag,GridBagConstraints c) {
		// used for construction of radio buttons in the gui
		
		JRadioButton cb=new JRadioButton(name,state);	// returned to the caller
		
		//routines to position radio button in the gui
		gridbag.setConstraints(cb,c);
		return(cb);
    }

    /**
     * Many calls in init add the returned panel with nothing in it, where it only fills a grid
     * cell and so spaces the rows; as with makeedit, the constraints are copied at this call.
     */
    protected Panel makepanel(GridBagLayout gridbag,GridBagConstraints c) {
		// used for building the panel along which the objects labeled 'points', etc. are placed using parameters described
		// by their objects
		
		Panel newp=new Panel();		// returned to the caller
		
	
		//routines to position panel in the gui
		gridbag.setConstraints(newp,c);	
		return(newp);
    }

    /**
     * The build order matters: the plot canvas is created before the data canvas because
     * DataCanvas reads plot.sizex in its constructor, and the curves vector only exists once
     * PlotCanvas has been constructed.
     */
    public void init() {
		//Start the construction of the applet
		
		Times_font=new Font("TimesRoman",Font.BOLD, 12);
		setFont(Times_font);
		setLayout(new BorderLayout());	//lay out the GIU as follows
								//  North: model boundary condition combox
								//  West: widgets for change parameters and points to compute
								//  Center: plot and data readout
								//  South: logo and credits
		Panel north_pan=new Panel();
		north_pan.setLayout(new GridLayout(2,1));
		north_pan.add(new Label("Select Model and Boundary Conditions:"));
		model_method=new Choice();
		model_method.addItem("Instantaneous Pulse Input in an Infinite Domain");
		model_method.addItem("Continuous Input in a Semi-Infinite Domain -- "
			+ "\'First-Type\' Boundary Condition");
		model_method.addItem("Finite Duration Input in a Semi-Infinite Domain -- "
			+ "\'First-Type\' Boundary Condition");
		model_method.addItem("Continuous Input in a Semi-Infinite Domain -- "
			+ "\'Third-Type\' Boundary Condition");
		model_method.addItem("Finite Input in a Semi-Infinite Domain -- "
			+ "\'Third-Type\' Boundary Condition With Decay");
		model_method.addItemListener(new MyChoiceListener());
		north_pan.add(model_method);
		add("North",north_pan);

		input_pan=new Panel();
		GridBagLayout input_bag=new GridBagLayout();
		GridBagConstraints input_c=new GridBagConstraints();
		input_pan.setLayout(input_bag);

		
		// With fill NONE each widget keeps its preferred size, and weightx 1.0 spreads spare width
		// over the columns instead of bunching them in the centre.
		input_c.fill=GridBagConstraints.NONE;
		input_c.weightx=1.0;
		
		input_c.gridwidth=1;
		input_c.anchor=GridBagConstraints.WEST;
		input_pan.add(makelabel("Dispersion Coefficient",Label.LEFT,input_bag,input_c));
		// A REMAINDER width ends the grid row, so each label of width 1 followed by its field of
		// width REMAINDER forms one two-cell row; the pattern repeats down the panel.
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		disp_coef_edt=makeedit("0.5000",6,input_bag,input_c);
		input_pan.add(disp_coef_edt);
		
		input_c.gridwidth=1;
		retard_box=makecheckbox("Retardation Factor",false,input_bag,input_c);
		input_pan.add(retard_box);
		retard_box.addItemListener(new Retardation_Listener());
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		retard_edt=makeedit("1.00",6,input_bag,input_c);
		input_pan.add(retard_edt);
		// Read-only until retard_box is checked; Retardation_Listener toggles this and puts 1.00
		// back when the box is unchecked.
		retard_edt.setEditable(false);
		
		input_c.gridwidth=1;
		input_pan.add(makelabel("Pore water velocity",Label.LEFT,input_bag,input_c));
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		pore_wtr_vel_edt=makeedit("1.0000",6,input_bag,input_c);
		input_pan.add(pore_wtr_vel_edt);
		
		// Left empty here; it keeps a slot above method_pan that MyChoiceListener fills with the
		// alpha and lambda fields only for the decay model.
		decay_coef_pan=makepanel(input_bag,input_c);
		decay_bag=new GridBagLayout();
		decay_c=new GridBagConstraints();
		decay_coef_pan.setLayout(decay_bag);
		input_pan.add(decay_coef_pan);
		
	    input_pan.add(makepanel(input_bag,input_c));
	    
	    
		// This code starts the construction of input options regarding the solute and porous medium
	    // as well the input options for the mass of solute, cross-sectional area, and porosity
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		// method_pan spans four rows so the model-specific block has room; its contents here are
		// the instantaneous pulse inputs because that model is selected first.
		input_c.gridheight=4;
		method_pan=makepanel(input_bag,input_c);
		meth_bag=new GridBagLayout();
		meth_c=new GridBagConstraints();
		method_pan.setLayout(meth_bag);
		meth_c.gridwidth=GridBagConstraints.REMAINDER;
		meth_c.anchor=GridBagConstraints.WEST;
		method_pan.add(makelabel("Characteristics of the porous medium and solute",Label.LEFT,meth_bag,meth_c));
		meth_c.gridwidth=1;
		method_pan.add(makelabel("Mass of solute",Label.LEFT,meth_bag,meth_c));
		meth_c.gridwidth=GridBagConstraints.REMAINDER;
		mass_sol_edt=makeedit("1.0000",6,meth_bag,meth_c);
		method_pan.add(mass_sol_edt);
		meth_c.gridwidth=1;
		method_pan.add(makelabel("Cross sectional area",Label.LEFT,meth_bag,meth_c));
		meth_c.gridwidth=GridBagConstraints.REMAINDER;
		xsect_area_edt=makeedit("1.0000",6,meth_bag,meth_c);
		method_pan.add(xsect_area_edt);
		meth_c.gridwidth=1;
		method_pan.add(makelabel("Porosity",Label.LEFT,meth_bag,meth_c));
		meth_c.gridwidth=GridBagConstraints.REMAINDER;
		poros_edt=makeedit("1.0000",6,meth_bag,meth_c);
		method_pan.add(poros_edt);
		input_pan.add(method_pan);
		
		
		// Back to single-row cells for the rest of the form.
		input_c.gridheight=1;
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		input_pan.add(makepanel(input_bag,input_c));
		input_pan.add(makelabel("Type of solution to be generated:",Label.LEFT,input_bag,input_c));
		input_c.gridwidth=1;
		// Fixed position plots the curve over time and fixed time plots it over distance; only the
		// chosen option's value field is editable, which MyLocListener keeps up.
		loc_grp=new ButtonGroup();
		fix_pos_box=makeradiobutton("Fixed position at",loc_grp,true,input_bag,input_c);
		input_pan.add(fix_pos_box);
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		fix_pos_edt=makeedit("10.0",5,input_bag,input_c);
		input_pan.add(fix_pos_edt);
		
		input_c.gridwidth=1;
		fix_tim_box=makeradiobutton("Fixed time at",loc_grp,false,input_bag,input_c);
		input_pan.add(fix_tim_box);
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		fix_tim_edt=makeedit("10.0",5,input_bag,input_c);
		input_pan.add(fix_tim_edt);
		fix_tim_edt.setEditable(false);
		// Each button gets its own listener instance, but the listener keeps no state, so both
		// behave the same.
		fix_pos_box.addItemListener(new MyLocListener());
		fix_tim_box.addItemListener(new MyLocListener());
		input_c.gridwidth=1;
		input_pan.add(makelabel("Number of points to compute",Label.LEFT,input_bag,input_c));
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		num_pts_edt=makeedit("150",5,input_bag,input_c);
		input_pan.add(num_pts_edt);
		input_pan.add(makepanel(input_bag,input_c));
		
		scale_grp=new ButtonGroup();
		
		input_c.gridwidth=1;
		auto_scal_box=makeradiobutton("Auto scaling",scale_grp,true,input_bag,input_c);
		auto_scal_box.addItemListener(new ScalingListener());
		input_pan.add(auto_scal_box);
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		show_data_box=makecheckbox("Show Data",false,input_bag,input_c);
		show_data_box.addItemListener(new DataListener());
		input_pan.add(show_data_box);
		
		input_c.gridwidth=1;
		manual_scal_box=makeradiobutton("Manual scaling",scale_grp,false,input_bag,input_c);
		manual_scal_box.addItemListener(new ScalingListener());
		input_pan.add(manual_scal_box);
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		disp_mult_box=makecheckbox("Multiple Curves",false,input_bag,input_c);
		input_pan.add(disp_mult_box);
		
		
		// The scaling range panel spans two rows of the input grid.
		input_c.gridwidth=1;
		input_c.gridheight=2;
		scal_meth_pan=makepanel(input_bag,input_c);
		GridBagLayout scal_gridbag=new GridBagLayout();
		GridBagConstraints scal_c=new GridBagConstraints();
		scal_meth_pan.setLayout(scal_gridbag);
		scal_c.gridwidth=1;
		Label xtmax_lab=makelabel("x or t max:",Label.LEFT,scal_gridbag,
							      scal_c);
		scal_meth_pan.add(xtmax_lab);
		scal_c.gridwidth=GridBagConstraints.REMAINDER;
		xtmax_edt=makeedit("20.0000",6,scal_gridbag,scal_c);
		scal_meth_pan.add(xtmax_edt);
		scal_c.gridwidth=1;
		Label xtmin_lab=makelabel("x or t min:",Label.LEFT,scal_gridbag,
							      scal_c);
		scal_meth_pan.add(xtmin_lab);
		scal_c.gridwidth=GridBagConstraints.REMAINDER;
		xtmin_edt=makeedit("0.0000",6,scal_gridbag,scal_c);
		scal_meth_pan.add(xtmin_edt);
		input_pan.add(scal_meth_pan);
		// Editable only under manual scaling, yet every Curve constructor call in compute_points
		// parses both fields, so they must still hold numbers while auto scaling is selected.
		xtmax_edt.setEditable(false);
		xtmin_edt.setEditable(false);
		input_c.gridheight=1;
		
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		fill_curve_box=makecheckbox("Fill Curves",false,input_bag,input_c);
		fill_curve_box.addItemListener(new FillListener());
		input_pan.add(fill_curve_box);
		
		input_pan.add(makepanel(input_bag,input_c));
		input_c.gridwidth=1;
		input_pan.add(makepanel(input_bag,input_c));
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		
		// The listener is kept in a field; it only forwards to plot.compute_points.
		JButton comp_but=new JButton("Compute");
		comp_but_listener=new ComputeJButtonListener();
		comp_but.addActionListener(comp_but_listener);
		input_pan.add(comp_but);
		
		JButton reset_but=new JButton("Clear Curves");
		reset_but.addActionListener(new ResetJButtonListener());
		input_pan.add(reset_but);
		
		input_pan.add(makepanel(input_bag,input_c));
		
		input_c.gridwidth=1;
		input_pan.add(makepanel(input_bag,input_c));
		
		input_c.gridwidth=GridBagConstraints.REMAINDER;
		
		// This section of code constructs a button entitled "Tutorial"
		// and pop up a new window with the corresponding tutorial web site
		tutorial_button = new JButton(" Tutorial ");
		tutorialListener=new TutorialJButtonListener(this);
		// Clicks are handled by this anonymous listener, which forwards the selected model index
		// to tutorialListener.pickOptionNumber, opening that model's page in the system browser.
		tutorial_button.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tutorialButtonActionPerformed(evt);
			}
			
			private void tutorialButtonActionPerformed(ActionEvent evt) {
				// Each case passes on the same value it matched, so the switch only filters
				// indices down to the five models; any other index opens nothing.
				int type = model_method.getSelectedIndex();		
				switch (type) {
					case inst_puls:
						tutorialListener.pickOptionNumber(inst_puls);
						break;
					case frst_cont:
						tutorialListener.pickOptionNumber(frst_cont);
						break;
					case frst_puls:
						tutorialListener.pickOptionNumber(frst_puls);
						break;
					case thrd_cont:
						tutorialListener.pickOptionNumber(thrd_cont);
						break;
					case thrd_deca:
						tutorialListener.pickOptionNumber(thrd_deca);
						break;
				}
			}

		});
		input_pan.add(tutorial_button);
		
		input_pan.add(makepanel(input_bag,input_c));
		
		
		
		// This code construct the user defined points plot
		// and the associated buttons
		input_c.gridwidth=1;
		// The user-point block spans three rows; inside it a separate grid puts the label on row
		// 0, the x and concentration fields on row 1, the add and clear buttons on row 2, the
		// table on row 3 and the remove button on row 4.
		input_c.gridheight=3;
		Panel pointPanel=makepanel(input_bag, input_c);
		
		GridBagLayout pointBag=new GridBagLayout();
		GridBagConstraints pointConstr=new GridBagConstraints();
		
		pointPanel.setLayout(pointBag);
		
		pointConstr.gridwidth=4;
		pointConstr.gridheight=1;
		pointConstr.weightx=1.0;
		pointConstr.weighty=0.0;
		pointConstr.gridx=0;
		pointConstr.gridy=0;
		pointConstr.anchor=GridBagConstraints.WEST;
		Label addPointsLabel=makelabel("User Defined Data Points", Label.LEFT, pointBag, pointConstr);
		pointPanel.add(addPointsLabel);
		
		pointConstr.gridwidth=1;
		pointConstr.gridx=0;
		pointConstr.gridy=1;
		pointConstr.anchor=GridBagConstraints.CENTER;
		pointConstr.fill=GridBagConstraints.HORIZONTAL;
		Label userXLabel=makelabel("x or t:   ", Label.LEFT, pointBag, pointConstr);
		pointPanel.add(userXLabel);
		
		pointConstr.gridx=1;
		userX=makeedit("", 6, pointBag, pointConstr);
		pointPanel.add(userX);
		
		pointConstr.gridx=2;
		Label userYLabel=makelabel("Conc.: ", Label.LEFT, pointBag, pointConstr);
		pointPanel.add(userYLabel);
		
		pointConstr.gridx=3;
		pointConstr.gridwidth=1;
		userY=makeedit("", 6, pointBag, pointConstr);
		pointPanel.add(userY);
					
		pointConstr.gridwidth=2;
		pointConstr.gridx=0;
		pointConstr.gridy=2;
		pointConstr.fill=GridBagConstraints.HORIZONTAL;
		JButton userAddJButton=makebutton("Add Point", pointBag, pointConstr);
		userAddJButton.addActionListener(new AddPointsListener());
		pointPanel.add(userAddJButton);
					
		pointConstr.gridx=2;
		JButton userClearPointsJButton=makebutton("Clear Points", pointBag, pointConstr);
		userClearPointsJButton.addActionListener(new ClearPointsListener());
		pointPanel.add(userClearPointsJButton);
	
		pointConstr.gridwidth=4;
		pointConstr.gridx=1;
		pointConstr.gridy=3;
	
		
		points_list=new Choice();
		points_list.addItem(" ");
		// Two columns, x or t then concentration, starting empty. The model listener reacts to
		// UPDATE and DELETE but not INSERT, because AddPointsListener adds the point to the curve
		// itself before calling addRow; reacting to the insert as well would add each point twice.
		points_model=new DefaultTableModel(0,2);	//X, Y
		points_table=new JTable(points_model);
		points_table.getModel().addTableModelListener(new AddPointsTableListener());
		ScrollPane points_scroll=new ScrollPane();
		points_scroll.add(points_table);
		pointBag.setConstraints(points_scroll,pointConstr);
		pointPanel.add(points_scroll);
		
		pointConstr.gridx=1;
		pointConstr.gridy=4;
		JButton removePointJButton=makebutton("Remove Point", pointBag, pointConstr);
		pointPanel.add(removePointJButton);
		removePointJButton.addActionListener(new RemovePointsListener());
	
		// A blank label in column 0 of the table row keeps that column from collapsing, since the
		// table starts at column 1.
		pointConstr.gridheight=1;
		pointConstr.gridx=0;
		pointConstr.gridy=3;
		pointPanel.add(new Label(" "), pointConstr);
	
		input_pan.add(pointPanel);

		input_pan.setSize(450,700);
		add("West",input_pan);

		// This code builds and positions the plot
		GridBagConstraints gridBagPlot = new GridBagConstraints();
		gridBagPlot.gridx=0;
		gridBagPlot.gridwidth=2;
		gridBagPlot.fill=GridBagConstraints.BOTH;
		gridBagPlot.ipadx=1;
		gridBagPlot.weightx=1.0;
		gridBagPlot.weighty=1.0;
		Panel plot_panel=new Panel();
		// Must come before the DataCanvas constructor, which reads plot.sizex; constructing it
		// also creates the curves vector used from here on.
		plot=new PlotCanvas();
		plot_panel.add(plot,gridBagPlot);
		data_plot=new DataCanvas();
		plot_panel.add(data_plot,gridBagPlot);
		plot_panel.setSize( 375, 375 );
		add("Center",plot_panel);
		
		// Hands the default Curve the canvas and its drawing size before any curve has been
		// computed; ResetJButtonListener repeats this call after clearing.
		plot.cur_curve.reset(plot,plot.sizex,plot.sizey);

		
		// build and place a separate canvas with the logo and credits at the bottom of the applet
		credit_panel=new Panel();
		credit_panel.setLayout(new GridBagLayout());
		GridBagConstraints credit_c=new GridBagConstraints();
		credit_c.gridheight=3;
		credit_c.gridwidth=6;
		credit_c.gridx=0;
		credit_c.gridy=0;
		credit_c.weightx=1.0;
		credit_c.weighty=1.0;
		credit_c.ipadx=1;
		credit_c.anchor=GridBagConstraints.WEST;
		credit_c.fill=GridBagConstraints.HORIZONTAL;
		// The ImagePanel constructor waits for the logo to finish loading, so init does not go on
		// until the image has loaded or failed.
		image_pan=new ImagePanel(this);
		image_pan.setSize(600,75);
		credit_panel.add(image_pan,credit_c);
		
		credit_c.gridwidth=1;
		credit_c.gridheight=1;
		credit_c.gridx=6;
		credit_c.gridy=1;
		credit_c.weightx=1.0;
		credit_c.weighty=1.0;
		credit_c.anchor=GridBagConstraints.CENTER;
		credit_c.fill=GridBagConstraints.NONE;
		
		add("South",credit_panel);
		
		
		
		
		// set the applet size
		setSize(930,900);
    }
    
    // Image loading and displaying (paint method)
    public class ImagePanel extends Canvas {
    	// this nested class handles the construction and placement of the logo

		public ImagePanel(Applet app) {
			// constructor for the nested ImagePanel Class
			
			parentApplet=app;
		
			
			//wait for the image with a MediaTracker
			MediaTracker tracker=new MediaTracker(parentApplet);
			// getImage returns at once and loads in the background; the MediaTracker below blocks
			// until this image has loaded or failed, so error is settled before paint can run.
			image=parentApplet.getImage(parentApplet.getCodeBase(),"/resources/UILogo.gif");
			
			// error becomes true on a null image, on a load error reported by the tracker, or on
			// an interrupted wait; paint then draws the fallback message instead of the logo.
			if (image==null) error=true;
				
			tracker.addImage(image,0);
			try {
				tracker.waitForID(0);
				if (tracker.isErrorID(0)) error=true;
			} catch (InterruptedException ie) {
				error=true;
			}
			
			line1="Developed by A. Smith, B. Jones, & C. Brown";
			line2="Department of Example Studies";
			line3="Example University";
		}
	
	
		/**
		 * The credit text starts at x 315 so it sits to the right of the logo drawn at (3,3).
		 */
		public void paint(Graphics g) {
			//paint the logo and credits
			
			g.setColor(new Color(0.75f,0.75f,1.0f));
			
			if (!error) {
				g.setColor(new Color(0.15f,0.15f,0.4f));
				g.drawString(line1,315,25);
				g.drawString(line2,315,45);
				g.drawString(line3,315,65);
				g.drawImage(image,3,3,parentApplet);
			} else {
				// When the logo could not be loaded, a black square and a line naming the expected
				// path are drawn instead.
				g.setColor(Color.black);
				g.fillRect(0,0,30,30);
				g.drawString("Logo not found at "+
					parentApplet.getCodeBase()+"resources/UILogo.gif",0,10);
			}
		
		}

		private Image image;
		boolean error=false;
		private Applet parentApplet;
		private String line1;
		private String line2;
		private String line3;
	}
	
	public void start() {
		//required start method for applets
	}
	
	public void stop() {
		//required stop method for applets
	}
	
	public void restart() {
	}
	
	public void update() {
	}
	
	
	/**
	 * The two canvases are heavyweight AWT components that paint themselves, so each is asked to
	 * repaint after the applet paints; repaint only schedules their paint methods.
	 */
	public void paint(Graphics g) {
		//routine to update both the DataCanvas and PlotCanvas upon program start up
		
		super.paint(g);
		plot.repaint();
		data_plot.repaint();
	}

	public class PlotCanvas extends Canvas {
		// nested class for construction of the PlotCanvas .. used to draw the plot itself

		public PlotCanvas() {
			// constructor for the nested PlotCanvas Class
			
			curves=new Vector();
			// sizex and sizey are field initializers, which Java runs before this constructor
			// body, so the canvas is 371 by 371 pixels, one more than the 370-pixel drawing size.
			setSize(sizex+1,sizey+1);
			// Enabling these masks makes AWT deliver mouse and motion events to processMouseEvent
			// and processMouseMotionEvent below even though no listener is registered.
			enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK |
					 AWTEvent.MOUSE_EVENT_MASK);
		}

		/**
		 * Three states decide what is drawn: with no error and a plot not cleared, the background,
		 * every stored curve and then the graph of the last one; after a parse error, the error
		 * message; after clear, only the background. A plot not cleared but with no curves and no
		 * user points draws nothing.
		 */
		public void paint(Graphics g) {
			// paint method to update the PlotCanvas whenever information changes 
			// necessitating redrawing of the plot
	
			if (is_clean==false && error==false) {
			if (!curves.isEmpty() || cur_curve.getNumUserPoints()>0) {
				cur_curve.draw_background(g);
				Enumeration curve_enum=curves.elements();
				while (curve_enum.hasMoreElements()) {
					// The loop variable is cur_curve itself, so after the loop it refers to the
					// last curve in the vector, and draw_graph below runs on that curve.
					cur_curve=((Curve)curve_enum.nextElement());
					cur_curve.plot_curve(g);
				}
				cur_curve.draw_graph(g);
			} } else
				if (error) {
					cur_curve.paint_error_message(g);
				} else {
					cur_curve.draw_background(g);
				}
			// A repaint wipes any XOR cross-hair, so lastx is reset; otherwise the next mouse
			// press would XOR a line at the old position and leave a stray mark.
			if (lastx>-1) lastx=-1;
			validate();
		}
	
		/**
		 * Works in two modes: with updateUserPoints false it parses the form into a new Curve,
		 * appends it and redraws; with it true it skips parsing and only redraws the stored
		 * curves, which is how the point listeners refresh user points. Unless Multiple Curves is
		 * checked or a point flag is set, the plot is cleared first.
		 */
		public void compute_points() {
			//compute and display a curve based on user entered parameters
		
			if (disp_mult_box.isSelected()==false && clearUserPoints==false &&
				updateUserPoints==false) {
				clear();
			} else
				// removes the previous cross-hair
				if (lastx>-1) {
					Graphics g=plot.getGraphics();
					g.drawLine(lastx,Curve.x_axis,lastx,Curve.y_bound);
					// Marks that no cross-hair is on screen, so the next press does not XOR a line
					// at the old position.
					lastx=-1;
				}
			if (updateUserPoints==false) {
				try {
					// Any text that Double.valueOf or Integer.valueOf cannot parse throws
					// NumberFormatException, which skips the rest of this block and lands in the
					// catch below with no new curve built.
					if (retard_box.isSelected() ) {
						retard_fact=Double.valueOf(retard_edt.getText());
					} else {
						retard_fact=new Double(1.0);
					}
					error=false;
					// Each model calls a different Curve constructor: the pulse model passes mass,
					// area and porosity; the continuous models pass input and initial
					// concentration; the finite models add the pulse duration, and the decay model
					// also alpha and lambda.
					if (model_method.getSelectedIndex()==inst_puls) {
						cur_curve=new Curve(Double.valueOf(disp_coef_edt.getText()),
							retard_fact,
							Double.valueOf(pore_wtr_vel_edt.getText()),
							Integer.valueOf(num_pts_edt.getText()),
							Double.valueOf(mass_sol_edt.getText()),
							Double.valueOf(xsect_area_edt.getText()),
							Double.valueOf(poros_edt.getText()),
							Double.valueOf(xtmax_edt.getText()),
							Double.valueOf(xtmin_edt.getText()),
							Double.valueOf(fix_pos_edt.getText()),
							Double.valueOf(fix_tim_edt.getText()),
							fill_curve_box.isSelected(),
							fix_pos_box.isSelected(),
							auto_scal_box.isSelected(),
							model_method.getSelectedIndex());
					} else
					if (model_method.getSelectedIndex()==frst_cont
						|| model_method.getSelectedIndex()==thrd_cont) {
						cur_curve=new Curve(Double.valueOf(disp_coef_edt.getText()),
							retard_fact,
							Double.valueOf(pore_wtr_vel_edt.getText()),
							Integer.valueOf(num_pts_edt.getText()),
							Double.valueOf(c_t_edt.getText()),
							Double.valueOf(c_x_edt.getText()),
							Double.valueOf(xtmax_edt.getText()),
							Double.valueOf(xtmin_edt.getText()),
							Double.valueOf(fix_pos_edt.getText()),
							Double.valueOf(fix_tim_edt.getText()),
							fill_curve_box.isSelected(),
							fix_pos_box.isSelected(),
							auto_scal_box.isSelected(),
							model_method.getSelectedIndex());
					} else
					if (model_method.getSelectedIndex()==frst_puls) {
						// The trailing 1 selects a separate constructor: without it this argument
						// list has the same types as the instantaneous pulse call, eleven numeric
						// values, three booleans and one int.
						cur_curve=new Curve(Double.valueOf(disp_coef_edt.getText()),
							retard_fact,
							Double.valueOf(pore_wtr_vel_edt.getText()),
							Integer.valueOf(num_pts_edt.getText()),
							Double.valueOf(c_t_edt.getText()),
							Double.valueOf(c_x_edt.getText()),
							Double.valueOf(t_crit_edt.getText()),
							Double.valueOf(xtmax_edt.getText()),
							Double.valueOf(xtmin_edt.getText()),
							Double.valueOf(fix_pos_edt.getText()),
							Double.valueOf(fix_tim_edt.getText()),
							fill_curve_box.isSelected(),
							fix_pos_box.isSelected(),
							auto_scal_box.isSelected(),
							model_method.getSelectedIndex(),1);
					} else
					if (model_method.getSelectedIndex()==thrd_deca) {
						double lambdaVal=Double.valueOf(lambda_edt.getText()).doubleValue();
						double alphaVal=Double.valueOf(alpha_edt.getText()).doubleValue();
					
						// A nonzero decay rate forces the initial concentration field to 0.0000
						// before it is read, so the Curve gets zero initial concentration; for
						// example alpha 0.1 with lambda 0 overwrites whatever initial
						// concentration the user typed.
						if (lambdaVal!=0.0 || alphaVal!=0.0) {
							c_x_edt.setText("0.0000");
							decay_coef_pan.validate();
						}
						cur_curve=new Curve(Double.valueOf(disp_coef_edt.getText()),
							retard_fact,
							Double.valueOf(pore_wtr_vel_edt.getText()),
							Integer.valueOf(num_pts_edt.getText()),
							Double.valueOf(c_t_edt.getText()),
							Double.valueOf(c_x_edt.getText()),
							Double.valueOf(alpha_edt.getText()),
							Double.valueOf(lambda_edt.getText()),
							Double.valueOf(t_crit_edt.getText()),
							Double.valueOf(xtmax_edt.getText()),
							Double.valueOf(xtmin_edt.getText()),
							Double.valueOf(fix_pos_edt.getText()),
							Double.valueOf(fix_tim_edt.getText()),
							fill_curve_box.isSelected(),
							fix_pos_box.isSelected(),
							auto_scal_box.isSelected(),
							model_method.getSelectedIndex());
					}
				} catch (NumberFormatException e) {
					// The message is painted by whichever Curve cur_curve held before this call,
					// since no new one was assigned; error stays true until a later full compute
					// parses, and while it is true point-only redraws draw nothing.
					error=true;
					cur_curve.paint_error_message(getGraphics());
				}
			}
			// Manual limits are applied to cur_curve, which after an update-only call is the last
			// curve left by an earlier loop rather than a new one.
			if (auto_scal_box.isSelected()==false) {
				try {
					double xt1=Double.valueOf(xtmin_edt.getText()).doubleValue();
					double xt2=Double.valueOf(xtmax_edt.getText()).doubleValue();
					cur_curve.setScaling(auto_scal_box.isSelected(),xt1,xt2);
				} catch (NumberFormatException e) {
					error=true;
					cur_curve.paint_error_message(getGraphics());
				}
			}
			if (error==false) {
				if (updateUserPoints==false) {
					// Update-only calls redraw without appending, so adding or editing a point
					// never duplicates a curve.
					curves.addElement(cur_curve);	
				}
				if (!curves.isEmpty()) {
					cur_curve.draw_background(getGraphics());
					Enumeration curve_enum=curves.elements();
					while (curve_enum.hasMoreElements()) {
						// As in paint, the loop leaves cur_curve on the last curve, so after a
						// normal compute draw_graph and listdata act on the newest curve.
						cur_curve=((Curve)curve_enum.nextElement());
						cur_curve.plot_curve(getGraphics());
					}
					cur_curve.draw_graph(getGraphics());
				} else {
					// Reached when nothing is stored, for example when a point is added before any
					// Compute; the current Curve then draws background and graph alone.
					cur_curve.draw_background(getGraphics());
					cur_curve.draw_graph(getGraphics());
				}
				if (show_data_box.isSelected())
					cur_curve.listdata(model_method.getSelectedIndex());
				is_clean=false;
			}
			// Only updateUserPoints is reset here; callers that set clearUserPoints reset it
			// themselves after this returns.
			updateUserPoints=false;
		}
		
		public void clear() {
			//clear the display
			
			Graphics g=plot.getGraphics();
			// init is called on cur_curve before the loop below reassigns it; after the loop
			// cur_curve still refers to the last removed curve, which later background drawing and
			// any user points go on to use. Each curve's data window is closed if open before the
			// vector is emptied.
			cur_curve.draw_background(g);
			lastx=-1;
			data_plot.clear();
			if (!curves.isEmpty()) {
				plot.cur_curve.init();
			}
			Enumeration curve_enum=curves.elements();
			while (curve_enum.hasMoreElements()) {
				cur_curve=((Curve)curve_enum.nextElement());
				if (cur_curve.dataframe!=null)
					cur_curve.dataframe.dispose();
			}
			curves.removeAllElements();
			is_clean=true;
		}
		
		// Mouse Events

		public void processMouseEvent(MouseEvent e) {  
			// Only presses strictly between the y axis and the right bound of the plot area move
			// the cross-hair; other presses and every other mouse event get the default handling.
			if (e.getID()==MouseEvent.MOUSE_PRESSED) {
				cur_x=e.getX();
				cur_y=e.getY();
				if (cur_x<Curve.x_bound && cur_x>Curve.y_axis) {
					Graphics g=getGraphics();
					g.setColor(Color.white);
					// In XOR mode drawing the same line twice restores the pixels, so redrawing at
					// lastx erases the old cross-hair before the new one is drawn.
					g.setXORMode(Color.black);
				
					if (lastx>-1) {
						g.drawLine(lastx,Curve.x_axis,lastx,Curve.y_bound);
					}
					g.drawLine(cur_x,Curve.x_axis,cur_x,Curve.y_bound);
					g.dispose();
					findConcentration();
					lastx=cur_x;
				}
			} else {
				super.processMouseEvent(e);
			}
		}
		
		public void processMouseMotionEvent(MouseEvent e) {  
			// Dragging moves the cross-hair the same way a press does, erasing the line at lastx
			// and drawing one at the pointer before the readout is refreshed.
			if (e.getID()==MouseEvent.MOUSE_DRAGGED) {
				cur_x=e.getX();
				cur_y=e.getY();
				if (cur_x<Curve.x_bound && cur_x>Curve.y_axis) {
					Graphics g=getGraphics();
					g.setColor(Color.white);
					g.setXORMode(Color.black);
				
					g.drawLine(lastx,Curve.x_axis,lastx,Curve.y_bound);
					g.drawLine(cur_x,Curve.x_axis,cur_x,Curve.y_bound);
					g.dispose();
				
					findConcentration();
					lastx=cur_x;
				}
			} else {
				super.processMouseMotionEvent(e);
			}
		}
		
		public void findConcentration() {
			// show the interpolated concentration of up to 8 curves at the cursor position
			int i=0,j;
			Graphics g=data_plot.getGraphics();
			NumberFormat nf=NumberFormat.getInstance();
			nf.setMaximumFractionDigits(6);
			NumberFormat nft=NumberFormat.getInstance();
			nft.setMaximumFractionDigits(3);
			g.setFont(Times_font);
			// Converts the cursor pixel back to a data x using the static plot range shared by all
			// curves, so every curve is read at the same x.
			double x=cur_curve.inv_transform_x(Curve.max_x,Curve.min_x,cur_x);
			double y;
			Enumeration curve_enum=curves.elements();
			if (curve_enum.hasMoreElements()) {
				// The x value goes after the axis label DataCanvas draws: at 80 after "Time:" and
				// at 100 after the longer "Distance:".
				if (fix_pos_box.isSelected()) {
					g.setColor(Color.lightGray);
					g.fillRect(80,64,64,20);
					g.setColor(Color.black);
					g.drawString(nft.format(x),80,80);
				} else {
					g.setColor(Color.lightGray);
					g.fillRect(100,64,64,20);
					g.setColor(Color.black);
					g.drawString(nft.format(x),100,80);
				}
			}
			// At most eight values fit: curves 0 to 3 on the row at y 20 and curves 4 to 7 on the
			// row at y 50, each 75 pixels apart; further curves get no readout.
			while (curve_enum.hasMoreElements() && i<8) {
				cur_curve=((Curve)curve_enum.nextElement());
				// Finds the first sample with x1[j] >= x, stopping at the last index, then steps
				// back so x1[j] and x1[j+1] bracket x. Example: x1 {0,1,2} and x 1.5 stop the loop
				// at j 2, j becomes 1, and y is read halfway between y1[1] and y1[2]. Outside the
				// range the first or last segment is extended.
				for (j=0; j<(cur_curve.num_pts-1) && x>cur_curve.x1[j]; j++);
				if (j>0) --j;
				y=(cur_curve.y1[j+1]-cur_curve.y1[j])*((x-cur_curve.x1[j])/(cur_curve.x1[j+1]-cur_curve.x1[j]))+cur_curve.y1[j];
				// Extending a segment past the data can give negative values, which are shown as
				// zero.
				if (y<0.0) y=0.0;
				if (i<4) {
					g.setColor(Color.lightGray);
					g.fillRect(20+75*i,6,88,20);
					g.setColor(cur_curve.color);
					g.drawString(nf.format(y),20+75*i,20);
				} else {
					g.setColor(Color.lightGray);
					g.fillRect(20+75*(i-4),36,88,20);
					g.setColor(cur_curve.color);
					g.drawString(nf.format(y),20+75*(i-4),50);
				}
				i++;
			} 
			g.dispose();
		}
	
	    /**
	     * is_clean is true after clear and false once compute draws; paint uses it together with
	     * error to choose what to draw. The two point flags are set by the point listeners just
	     * before they call compute_points.
	     */
	    boolean is_clean=true;
    	boolean error=false;
    	boolean updateUserPoints=false;
    	boolean clearUserPoints=false;

	    /**
	     * Drawing area size in pixels; the canvas is one pixel larger and DataCanvas takes its
	     * width from sizex.
	     */
	    int sizex=370,sizey=370;
	    /**
	     * lastx -1 means no cross-hair is on screen; otherwise it is the pixel column of the
	     * current XOR line.
	     */
	    int lastx=-1,lasty=-1;

		int cur_x,cur_y;
	    /**
	     * Starts as an empty default Curve so draw_background and paint_error_message have a
	     * target before any Compute; later it points at whichever Curve was last assigned, usually
	     * the last one drawn.
	     */
	    Curve cur_curve=new Curve();
	}
	
	public class ScalingListener implements ItemListener {
		// event handler for the auto_scal_box and the manual_scal_box
		
		public void itemStateChanged(ItemEvent e) {
			// Both radio buttons share this handler, which keys on the source and not the state
			// change, so it also runs for the button being deselected; ButtonGroup fires the
			// deselected button's event first, so the newly selected button's setting is the one
			// left.
			JRadioButton c=(JRadioButton)e.getSource();

			if (c==auto_scal_box) {
				xtmax_edt.setEditable(false);
				xtmin_edt.setEditable(false);
			} else if (c==manual_scal_box) {
				xtmax_edt.setEditable(true);
				xtmin_edt.setEditable(true);
			}
		}
	}

	
	public class DataListener extends JCheckBox implements ItemListener {
		
		public void itemStateChanged(ItemEvent e) {
			//handle events from the "Show Data" checkbox
			
			Curve cur_curve;
			// Checking the box opens the data listing of every stored curve using the currently
			// selected model index; unchecking closes each open listing window.
			Enumeration curve_enum=curves.elements();
			while (curve_enum.hasMoreElements()) {
				cur_curve=((Curve)curve_enum.nextElement());
				if (e.getStateChange()==ItemEvent.DESELECTED) {
					if (cur_curve.dataframe!=null) cur_curve.dataframe.dispose();
				} else {
					cur_curve.listdata(model_method.getSelectedIndex());
				}
			}
		}
	}

	public class FillListener extends JCheckBox implements ItemListener {
		
		public void itemStateChanged(ItemEvent e) {
			//handle events from the "Fill Curves" checkbox

			if (e.getStateChange()==ItemEvent.SELECTED) {
				// fill is static on Curve, so the setting applies to every curve at once, and the
				// plot is repainted straight away.
				Curve.fill=true;
			} else {
				Curve.fill=false;
			}
			plot.paint(plot.getGraphics());
		}
	}
	
	public class MyLocListener implements ItemListener {
		// handle events from fix_pos_box and fix_tim_box
		
		public void itemStateChanged(ItemEvent e) {
			JRadioButton c=(JRadioButton)e.getSource();

			if (c==fix_pos_box) {
				fix_pos_edt.setEditable(true);
				fix_tim_edt.setEditable(false);
			} else if (c==fix_tim_box) {
				fix_pos_edt.setEditable(false);
				fix_tim_edt.setEditable(true);
			}
			// Existing curves are wiped only when Multiple Curves is checked; the data canvas is
			// always cleared so its axis label switches between Time and Distance.
			if (!curves.isEmpty() && disp_mult_box.isSelected()) {
				plot.clear();
			}
			data_plot.clear();
		}
	}

	public class Retardation_Listener extends JCheckBox implements ItemListener {
		// handle events from the retard_box Checkbox
		
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange()==ItemEvent.SELECTED) {
				retard_edt.setEditable(true);
			} else {
				retard_edt.setEditable(false);
				// Unchecking restores the shown value; compute_points ignores this field while the
				// box is unchecked anyway.
				retard_edt.setText("1.00");
			}
		}
	}

	public class MyChoiceListener extends Choice implements ItemListener {
		// Handle events from the model_method Choice
		
		public void itemStateChanged(ItemEvent e) {

			// instantaneous pulse input
			if (model_method.getSelectedIndex()==inst_puls
				&& previous_method!=inst_puls) {
				// Each branch runs only when the selection differs from previous_method, so
				// choosing the current model again keeps the typed values. Leaving the decay model
				// empties its alpha and lambda panel; method_pan is then rebuilt with new text
				// fields at default values, replacing the field objects compute_points reads, and
				// the plot is cleared.
				if (previous_method==thrd_deca) {
					decay_coef_pan.removeAll();
				}
				method_pan.removeAll();
				previous_method=inst_puls;
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				meth_c.anchor=GridBagConstraints.WEST;
				method_pan.add(makelabel("Characteristics of the porous medium and solute",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Mass of solute",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				mass_sol_edt=makeedit("1.0000",6,meth_bag,meth_c);
				method_pan.add(mass_sol_edt);
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Cross sectional area",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				xsect_area_edt=makeedit("1.0000",6,meth_bag,meth_c);
				method_pan.add(xsect_area_edt);
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Porosity",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				poros_edt=makeedit("1.0000",6,meth_bag,meth_c);
				method_pan.add(poros_edt);
				// Validating from the inner panel outward lays out the new fields; without it the
				// replaced components would not show until something else caused a layout.
				method_pan.validate();
				input_pan.validate();
				validate();
				plot.clear();
			} else

			// 1st type continous BC
			if (model_method.getSelectedIndex()==frst_cont
				&& previous_method!=frst_cont) {
				if (previous_method==thrd_deca) {
					decay_coef_pan.removeAll();
				}
				method_pan.removeAll();
				previous_method=frst_cont;
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				meth_c.anchor=GridBagConstraints.WEST;
				method_pan.add(makelabel("Boundary and Initial Conditions",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=1;
				method_pan.add(makelabel("C(0,t)",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				c_t_edt=makeedit("1.0000",6,meth_bag,meth_c);
				method_pan.add(c_t_edt);
				meth_c.gridwidth=1;
				method_pan.add(makelabel("C(x,0)",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				c_x_edt=makeedit("0.0000",6,meth_bag,meth_c);
				method_pan.add(c_x_edt);
				method_pan.validate();
				input_pan.validate();
				validate();
				plot.clear();
			} else

			// 1st type finite duration BC
			if (model_method.getSelectedIndex()==frst_puls
				&& previous_method!=frst_puls) {
				if (previous_method==thrd_deca) {
					decay_coef_pan.removeAll();
				}
				method_pan.removeAll();
				previous_method=frst_puls;
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				meth_c.anchor=GridBagConstraints.WEST;
				method_pan.add(makelabel("Boundary and Initial Conditions",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Input Conc.",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				c_t_edt=makeedit("1.0000",6,meth_bag,meth_c);
				method_pan.add(c_t_edt);
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Init. Conc.",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				c_x_edt=makeedit("0.0000",6,meth_bag,meth_c);
				method_pan.add(c_x_edt);
				// A width of 2 lets the long duration label span both columns of the rows above.
				meth_c.gridwidth=2;
				method_pan.add(makelabel("Input Pulse Duration",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				t_crit_edt=makeedit("1000.0",6,meth_bag,meth_c);
				method_pan.add(t_crit_edt);
				method_pan.validate();
				input_pan.validate();
				validate();
				plot.clear();
			} else

			// 3rd type continuous BC
			if (model_method.getSelectedIndex()==thrd_cont
				&& previous_method!=thrd_cont) {
				if (previous_method==thrd_deca) {
					decay_coef_pan.removeAll();
				}
				method_pan.removeAll();
				previous_method=thrd_cont;
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				meth_c.anchor=GridBagConstraints.WEST;
				method_pan.add(makelabel("Boundary and Initial Conditions",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Input Conc.",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				c_t_edt=makeedit("1.0000",6,meth_bag,meth_c);
				method_pan.add(c_t_edt);
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Init. Conc.",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				c_x_edt=makeedit("0.0000",6,meth_bag,meth_c);
				method_pan.add(c_x_edt);
				method_pan.validate();
				input_pan.validate();
				validate();
				plot.clear();
			} else

			// 3rd-type finite input with decay
			if (model_method.getSelectedIndex()==thrd_deca
				&& previous_method!=thrd_deca) {
				previous_method=thrd_deca;
				decay_c.gridwidth=1;
				decay_c.anchor=GridBagConstraints.WEST;
				decay_coef_pan.add(makelabel("Input Conc. Decay Rate (alpha)",Label.LEFT,decay_bag,decay_c));
				// A gridwidth of 0 is the value of GridBagConstraints.REMAINDER, so each decay
				// field ends its row beside its label.
				decay_c.gridwidth=0;
				alpha_edt=makeedit("0.00",4,decay_bag,decay_c);
				decay_coef_pan.add(alpha_edt);
				decay_c.gridwidth=1;
				decay_coef_pan.add(makelabel("1st-order Decay Rate (lambda)",Label.LEFT,decay_bag,decay_c));
				decay_c.gridwidth=0;
				lambda_edt=makeedit("0.00",4,decay_bag,decay_c);
				decay_coef_pan.add(lambda_edt);


				method_pan.removeAll();
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				meth_c.anchor=GridBagConstraints.WEST;
				method_pan.add(makelabel("Boundary and Initial Conditions",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=1;
				method_pan.add(makelabel("Input Conc.",Label.LEFT,meth_bag,meth_c));
				// Here the input concentration field keeps width 1, so Input Conc., its field and
				// Init. Conc. share one row that the initial concentration field closes; this
				// model also starts from 100.00 rather than 1.0000.
				c_t_edt=makeedit("100.00",6,meth_bag,meth_c);
				method_pan.add(c_t_edt);
				method_pan.add(makelabel("Init. Conc.",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				c_x_edt=makeedit("0.0000",6,meth_bag,meth_c);
				method_pan.add(c_x_edt);
				meth_c.gridwidth=2;
				method_pan.add(makelabel("Input Pulse Duration",Label.LEFT,meth_bag,meth_c));
				meth_c.gridwidth=GridBagConstraints.REMAINDER;
				t_crit_edt=makeedit("1000.0",6,meth_bag,meth_c);
				method_pan.add(t_crit_edt);
				decay_coef_pan.validate();
				method_pan.validate();
				input_pan.validate();
				validate();
				plot.clear();
			}
		}
	}

	public class AddPointsTableListener implements TableModelListener {
		public void tableChanged(TableModelEvent e) {
			// is called whenever a row of the table is updated or deleted;
			// the user points are rebuilt and the plot is redrawn
			int type=e.getType();
			
			// Rows added by addRow raise INSERT, which is ignored here; the point was already
			// added to the curve by AddPointsListener.
			if (type==TableModelEvent.UPDATE) {
				tableCellUpdated();
			}
			if (type==TableModelEvent.DELETE) {
				tableCellUpdated();
			}
		}
		
		/**
		 * Redraws in two passes: first with the user points cleared and both flags set, so
		 * compute_points neither clears the plot nor builds a curve, then again after every row
		 * that parses has been added back. Rows whose cells are not numbers are skipped, so one
		 * bad cell hides only its own point.
		 */
		public void tableCellUpdated() {
			int i,num;
			double x,y;
			
			plot.cur_curve.clearUserPoints();
			plot.updateUserPoints=true;
			plot.clearUserPoints=true;
			plot.compute_points();
			plot.clearUserPoints=false;
			num=points_model.getRowCount();
			for (i=0; i<num; i++) {
				try {
					x=Double.valueOf((points_model.getValueAt(i, 0)).toString()).doubleValue();
					y=Double.valueOf((points_model.getValueAt(i, 1)).toString()).doubleValue();
					plot.cur_curve.addUserPoint(x,y);
				} catch (NumberFormatException ex) {
					// a row that is not a number is left off the plot until it is mended
				}
			}
			plot.updateUserPoints=true;
			plot.clearUserPoints=false;
			plot.compute_points();
		}
	}
	
	public class AddPointsListener implements ActionListener {
		//listener for the "Add Point" JButton
		
		public void actionPerformed(ActionEvent e) {
			// Both fields are parsed first, so bad text throws before anything changes; the point
			// is added to the curve and drawn before the row is appended, and the INSERT event
			// from addRow is ignored by the table listener.
			plot.cur_curve.addUserPoint(Double.valueOf(userX.getText()).doubleValue(),
					   				    Double.valueOf(userY.getText()).doubleValue());
			plot.updateUserPoints=true;
			plot.clearUserPoints=false;
			plot.compute_points();
			Object val[]={Double.valueOf(userX.getText()),Double.valueOf(userY.getText())};
			points_model.addRow(val);
		}
	}

	public class ClearPointsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			plot.cur_curve.clearUserPoints();
			plot.updateUserPoints=true;
			plot.clearUserPoints=true;
			// Each removeRow below fires a DELETE event, so AddPointsTableListener redraws once
			// per removed row and runs its own flag updates before the compute_points call that
			// follows.
			points_list.removeAll();
			while (points_model.getRowCount()>0) points_model.removeRow(0);
			plot.compute_points();
			plot.clearUserPoints=false;
		}
	}

	public class RemovePointsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int row;
			
			row=points_table.getSelectedRow();
			// getSelectedRow gives -1 when no row is selected; otherwise the removal's DELETE
			// event makes AddPointsTableListener rebuild the plotted points.
			if (row==-1) return;
			points_model.removeRow(row);
		}
	}
	
	public class ResetJButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// clear leaves cur_curve on the last removed curve, so this reset applies to that
			// Curve, passing the canvas and its size.
			plot.clear();
			plot.cur_curve.reset(plot,plot.sizex,plot.sizey);
		}
	}
	
	public class ComputeJButtonListener implements ActionListener {
    
		public void actionPerformed(ActionEvent e) {
			plot.compute_points();
		}
	}

	public class TutorialJButtonListener implements ActionListener {
		// this listener deals with the Tutorial button added to the input_pan;
		// it opens the tutorial page for the selected model

		private String target;
		/**
		 * Stays null if the address cannot be formed; the constructor only prints the error.
		 */
		private URL u;
		private Applet app;

		public TutorialJButtonListener(Applet a){
			app=a;
			try
			{
				// The page address is resolved against the applet's code base.
				u=new URL(app.getCodeBase()+"tutorials/onedplse/one_d_pulse.html");
			}
			catch(MalformedURLException malURL)
			{
				System.out.println("Error " + malURL);
			}
		}

		/**
		 * Uses the outer applet's context to open u in a new browser window.
		 */
		public void actionPerformed(ActionEvent e) {
			//if help is pushed
			getAppletContext().showDocument(u,"_blank");
		}
		

		//This function opens the URL passed in as a String in the default 
		//web browser
        public void openWebpage(String urlString) {
            // Any failure, such as a malformed address or a platform without desktop browsing, is
            // caught and printed rather than passed up to the button handler.
            try {
                Desktop.getDesktop().browse(new URL(urlString).toURI());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		//This function picks the tutorial page for the option/menu chosen
		//by the user
        public void pickOptionNumber(int n) {
			// Maps each model index to its tutorial page; other values open nothing.
			switch (n) {
				case inst_puls: openWebpage("http://tutorials.example/gw_applets/gui/tutorials/onedplse/one_d_pulse.html");
						break;
				case frst_cont: openWebpage("http://tutorials.example/gw_applets/gui/tutorials/oned_1st/one_d_1st.html");
						break;
				case frst_puls: openWebpage("http://tutorials.example/gw_applets/gui/tutorials/oned1ite/one_d_1st_finite.html");
						break;
				case thrd_cont: openWebpage("http://tutorials.example/gw_applets/gui/tutorials/oned_3rd/one_d_3rd.html");
						break;
				case thrd_deca: openWebpage("http://tutorials.example/gw_applets/gui/tutorials/oned3ite/one_d_3rd_finite.html");
						break;
			}
		}
	}

	public class DataCanvas extends Canvas {
	// nested class to construct the variable boxes that appear below the plot

		public DataCanvas() {
			//constructor for the nested DataCanvas class
			
			setSize(plot.sizex+1,90);
		}

		/**
		 * paint and clear draw the same picture: a grey panel with "Time:" on the bottom line when
		 * a fixed position is chosen, since curves then run over time, or "Distance:" for fixed
		 * time; findConcentration writes its values into the space left free.
		 */
		public void paint(Graphics g) {
			//routine to draw the DataCanvas
		
			g.setColor(Color.lightGray);
			// Height 89 fills all but the last row of the 90-pixel canvas, and the width follows
			// the plot so both line up.
			g.fillRect(0,0,plot.sizex,89);
			g.setFont(Times_font);
			g.setColor(Color.black);
			if (fix_pos_box.isSelected()) {
				g.drawString("Time:",20,80);
			} else {
				g.drawString("Distance:",20,80);
			}
									
		}
	
		public void clear() {
			//routine to clear and redraw the DataCanvas
			
			Graphics g=getGraphics();
			// Draws at once through getGraphics, erasing any readout values, instead of waiting
			// for a repaint.
			g.setColor(Color.lightGray);
			g.fillRect(0,0,plot.sizex,89);
			g.setFont(Times_font);
			g.setColor(Color.black);
			if (fix_pos_box.isSelected()) {
				g.drawString("Time:",20,80);
			} else {
				g.drawString("Distance:",20,80);
			}
		}
	
		int cur_x,cur_y;
	}

	
	public static void main(String[] args) {
		final Frame appletFrame = new Frame("Equilibrium Sorption With Solute Decay GUI");
		
		// A one-row grid with any number of columns, so the single applet fills the frame.
		appletFrame.setLayout(new GridLayout(1, 0));
		appletFrame.setSize(1600, 900);
		Applet myApplet = new GUI();

		appletFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				// Closing the window ends the whole program.
				System.exit(0);
			}
		});

		appletFrame.add(myApplet);
		RunAppletStub stub = new RunAppletStub(appletFrame, myApplet, "standalone-applet", "");
		// The stub is set before init so that getCodeBase and getImage, used while building the
		// logo panel and the tutorial listener, have a stub to call.
		myApplet.setStub(stub);
		myApplet.init();
		myApplet.start();
		appletFrame.setVisible(true);
	}
  }
