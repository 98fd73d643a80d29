import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

/********************************************************************/
/***                        Curve.java                            ***/
/***                                                              ***/
/***  Object definition for a curve.  Does data management for a  ***/
/***  particular curve, including the curves display characteris- ***/
/***  tics.  init_curve() is called when a curve is instantiated. ***/
/***  plot_curve() does the actual plotting.  Note that it can    ***/
/***  do a filled curve or a line curve.                          ***/
/***                                                              ***/
/********************************************************************/

public class Curve {

  // Member variables.
  public static boolean fill;
  public static final int inst_puls = 0;
  public static final int frst_cont = 1;
  public static final int frst_puls = 2;
  public static final int thrd_cont = 3;
  public static final int thrd_deca = 4;

  /**
   * 170 bounds the exponents xerf and expd accept; exp(170) is about 7e73, well inside double
   * range.
   */
  public static final int AMAX = 170;	// Largest exponent magnitude passed to exp
  public static double max_x = Double.MIN_VALUE;
  public static double max_y = Double.MIN_VALUE;
  public static double min_x = Double.MAX_VALUE;
  public static double min_y = 0.0;
  public static double ZERO = 1.0e-18;
  public static int num_curves = 0;
  public static int x[];
  public static int y[];
  public static int x_axis, y_axis;
  public static int trans_width, trans_height;
  public static int canvas_width, canvas_height;
  public static int x_bound, y_bound;
  public static Font Times_font, Helvi_font, Helvi2_font;
  public static Canvas plot;
  /**
   * auto_scale, xtmin and xtmax are static too, so the last constructor or setScaling call decides
   * them for every curve.
   */
  protected static boolean auto_scale;
  protected static double xtmin;
  protected static double xtmax;
  protected boolean distance;
  protected int num_pts;
  protected int id;
  protected int model_method;
  protected double disp_coef;
  protected double pore_wtr_vel;
  protected double mass_sol;
  protected double xsect_area;
  protected double poros;
  protected double fix_pos_val;
  protected double fix_tim_val;
  protected double c_x, c_t;
  protected double alpha;  // Input concentration decay rate
  protected double lambda; // First-order decay rate
  protected double mu; // Decay constant used by H and M
  protected double critical_time; // End of finite-duration pulse
  protected double x1[], y1[];
  protected double Rf;
  public Frame dataframe;
  protected Color color;

  // User data points.
  static final int maxUserPoints = 15;
  /**
   * User points are static and shared by all curves, with room for 15.
   */
  protected static int numUserPoints = 0;
  protected static double userXList[] = new double[maxUserPoints];
  protected static double userYList[] = new double[maxUserPoints];

  // Cross-curve Max/Min's.
  protected static double max_x_curves;
  /**
   * These cross-curve maxima are only raised by constructors and reset by init(). Call init()
   * before rebuilding curves, or old maxima stay in the scale.
   */
  protected static double max_y_curves;
  protected static double min_x_curves;
  protected static double min_y_curves;

  // Empty curve, used for the shared plotting state.
  public Curve () {}

  // Constructors: there is one for each type.
  // This is the solution for instantaneous pulse injection in an infinite domain:
  //    both distance and time
  public Curve (Double dc, Double retard, Double pwv, Integer np, Double ms,
		Double xa, Double p, Double xmax, Double xmin,
		Double fpv, Double ftv, boolean fill_curve,
		boolean fp, boolean as, int method) {
    disp_coef = dc.doubleValue();
    Rf = retard.doubleValue();
    pore_wtr_vel = pwv.doubleValue();
    // np counts intervals, so the curve holds np + 1 samples including both ends, and the spacing
    // divides by np. With np = 0 the single sample is NaN. np = -1 gives empty arrays, and
    // anything lower throws NegativeArraySizeException.
    num_pts = np.intValue() + 1;
    mass_sol = ms.doubleValue();
    xsect_area = xa.doubleValue();
    poros = p.doubleValue();
    xtmax = xmax.doubleValue();
    xtmin = xmin.doubleValue();
    fix_pos_val = fpv.doubleValue();
    fix_tim_val = ftv.doubleValue();
    fill = fill_curve;
    distance = fp;
    auto_scale = as;
    model_method = method;
    double Pe;		// Peclet number
    double theta;	// Dimensionless time
    init_curve();
    x1 = new double [num_pts];
    y1 = new double [num_pts];
    // Loop over time for fixed distance
    if (fp) {
      // Precompute the Peclet number
      Pe = pore_wtr_vel * fix_pos_val / disp_coef;
      double tau;
      for (int i = 0; i < num_pts; i++) {
        if (auto_scale) {
          // Auto scale spans 0 to twice the advective arrival time x/v. Example: x=10, v=1, np=10
          // samples 0, 2, ..., 20. With v = 0, tau is NaN at i = 0 and Infinity elsewhere.
          tau = 2.0 * fix_pos_val * i / ((num_pts - 1) * pore_wtr_vel);
        } else {
          tau = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        // The first auto-scaled sample is exactly 0. Left at 0, it divides by zero in theta and
        // under the square root, and Infinity*0 makes the point NaN. At 1e-18 the exponent is
        // hugely negative, so the point evaluates to 0.
        if (tau == 0) tau = ZERO;
        theta = pore_wtr_vel * tau / (fix_pos_val * Rf);
        y1[i] = (mass_sol / xsect_area /
        (Rf * 2.0 * poros * Math.sqrt(Math.PI * (disp_coef * tau / Rf))) *
        Math.exp(-(1.0 - theta) * (1.0 - theta) * Pe / (4.0 * theta)));
        x1[i] = tau;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    // Loop over distance for fixed time
    } else {
      double xx;
      for (int i = 0; i < num_pts; i++) {
        if (auto_scale) {
          xx = 2.0 * fix_tim_val * i * pore_wtr_vel / (num_pts - 1);
        } else {
          xx = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        // As above: at xx = 0, theta is Infinity and Pe is 0, so their product is NaN. The ZERO
        // offset keeps both finite.
        if (xx == 0) xx = ZERO;
        Pe = pore_wtr_vel * xx / disp_coef;
        theta = pore_wtr_vel * fix_tim_val / (xx * Rf);
        y1[i] = mass_sol / xsect_area /
        (Rf * 2.0 * poros * Math.sqrt(Math.PI * (disp_coef * fix_tim_val / Rf))) *
        Math.exp(-(1.0 - theta) * (1.0 - theta) * Pe / (4.0 * theta));
        x1[i] = xx;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    }
  }

  // Construct the values for a continuous input in a semi-infinite domain
  // with a first-type boundary condition.  Both distance and time.
  public Curve (Double dc, Double retard, Double pwv, Integer np, Double ct,
		Double cx, Double xmax, Double xmin,
		Double fpv, Double ftv, boolean fill_curve, boolean fp, boolean as, int method) {
    disp_coef = dc.doubleValue();
    Rf = retard.doubleValue();
    pore_wtr_vel = pwv.doubleValue();
    num_pts = np.intValue() + 1;
    c_t = ct.doubleValue();
    c_x = cx.doubleValue();
    xtmax = xmax.doubleValue();
    xtmin = xmin.doubleValue();
    fix_pos_val = fpv.doubleValue();
    fix_tim_val = ftv.doubleValue();
    fill = fill_curve;
    distance = fp;
    auto_scale = as;
    model_method = method;
    double Pe;       // Peclet number
    double theta;    // Dimensionless time
    double denom;    // Denominator of the erfc arguments.
    init_curve();
    x1 = new double [num_pts];
    y1 = new double [num_pts];
    // Loop over time for fixed distance.
    if (fp) {
      // Auto-scale xtmin and xtmax.
      if (auto_scale) {
        // This dispersion-based time window is used for sampling only when the retarded velocity
        // is below 0.0005, but it is always written into the shared xtmin/xtmax. Example: x=10,
        // D=1 gives 100/36 ≈ 2.78 to 100/0.01 = 10000.
        xtmin = (fix_pos_val * fix_pos_val) / (36 * disp_coef);
        xtmax = (fix_pos_val * fix_pos_val) / (0.01 * disp_coef);
      }
      // Local variables for retarded disp coef and effective velocity.
      double disp_coef_adj = disp_coef / Rf;
      double pwv_adj = pore_wtr_vel / Rf;
      double tau;
      for (int i = 0; i < num_pts; i++) {
        // With the retarded velocity v/Rf the range ends at 2*x*Rf/v, so retardation stretches the
        // time axis. Below 0.0005 that end point grows without bound, so the window set above is
        // used instead.
        if (pwv_adj >= 0.0005 && auto_scale) {
          tau = 2.0 * fix_pos_val * i / ((num_pts - 1) * pwv_adj);
        } else {
          tau = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        if (tau == 0) tau = ZERO;
        // Pe equals v*x/D because Rf cancels between pwv_adj and disp_coef_adj. theta is the
        // retarded dimensionless time v*t/(Rf*x).
        Pe = pwv_adj * fix_pos_val / disp_coef_adj;
        theta = pwv_adj * tau / fix_pos_val;
        denom = 2.0 * Math.sqrt(disp_coef_adj * tau) / fix_pos_val;
        // Use the following line for a first-type bc.
        if (model_method == frst_cont) {
          y1[i] = 0.5 * (c_t - c_x) * (xerf (0, (1.0 - theta) / denom) + xerf (Pe, (1.0 + theta) / denom)) + c_x;
        // Use the following line for a third-type bc.
        } else {
          // Taken for every model_method other than frst_cont, not only thrd_cont.
          y1[i] = (c_t - c_x) * ((0.5 * xerf (0, (1.0 - theta) / denom)) +
                 (Math.sqrt(pwv_adj * pwv_adj * tau / (Math.PI * disp_coef_adj)) *
                 Math.exp(-(1.0 - theta) * (1.0 - theta) * Pe / (4 * theta))) -
                 (0.5 * (1 + Pe + (pwv_adj * pwv_adj * tau / disp_coef_adj)) * xerf (Pe, (1.0 + theta) / denom))) + c_x;
        }
        x1[i] = tau;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    // Loop over distance for fixed time.
    } else {
      // Auto-scale xtmin and xtmax.
      if (auto_scale) {
        xtmin = 0;
        // Distance window runs from 0 to 6*sqrt(D*t); D=1, t=4 gives 0 to 12.
        xtmax = 6 * Math.sqrt(disp_coef * fix_tim_val);
      }
      // Local variables for retarded disp coef and effective velocity.
      double xx;
      double disp_coef_adj = disp_coef / Rf;
      double pwv_adj = pore_wtr_vel / Rf;
      for (int i = 0; i < num_pts; i++) {
        if (pwv_adj >= 0.0005 && auto_scale) {
          xx = 2.0 * pwv_adj * fix_tim_val * i / (num_pts - 1);
        } else {
          xx = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        if (xx == 0) xx = ZERO;
        Pe = pwv_adj * xx / disp_coef_adj;
        theta = pwv_adj * fix_tim_val / xx;
        denom = 2.0 * Math.sqrt(disp_coef_adj * fix_tim_val) / xx;
        // Use the following line for a first-type bc.
        if (model_method == frst_cont) {
          y1[i] = 0.5 * (c_t - c_x) * (xerf (0, (1.0 - theta) / denom) + xerf (Pe, (1.0 + theta) / denom)) + c_x;
        // Use the following line for a third-type bc.
        } else {
          y1[i] = (c_t - c_x) * ((0.5 * xerf (0, (1.0 - theta) / denom)) +
                 (Math.sqrt(pwv_adj * pwv_adj * fix_tim_val / (Math.PI * disp_coef_adj)) *
                 Math.exp(-(1.0 - theta) * (1.0 - theta) * Pe / (4 * theta))) -
                 (0.5 * (1 + Pe + (pwv_adj * pwv_adj * fix_tim_val / disp_coef_adj)) * xerf (Pe, (1.0 + theta) / denom))) + c_x;
        }
        x1[i] = xx;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    }
  }

  // Construct values for a finite-duration pulse of solute into a semi-infinite
  // media.  Both distance and time.
  public Curve (Double dc, Double retard, Double pwv, Integer np, Double ct,
		Double cx, Double t_crit, Double xmax, Double xmin,
		Double fpv, Double ftv, boolean fill_curve, boolean fp,
		boolean as, int method, int junk) {
    // The trailing junk parameter is never read. Without it this signature would match the
    // instantaneous-pulse constructor exactly: three Doubles, an Integer, seven Doubles, three
    // booleans and an int.
    disp_coef = dc.doubleValue();
    Rf = retard.doubleValue();
    pore_wtr_vel = pwv.doubleValue();
    num_pts = np.intValue() + 1;
    c_t = ct.doubleValue();
    c_x = cx.doubleValue();
    critical_time = t_crit.doubleValue();
    xtmax = xmax.doubleValue();
    xtmin = xmin.doubleValue();
    fix_pos_val = fpv.doubleValue();
    fix_tim_val = ftv.doubleValue();
    fill = fill_curve;
    distance = fp;
    auto_scale = as;
    model_method = method;
    init_curve();
    x1 = new double [num_pts];
    y1 = new double [num_pts];
    // Loop over time for fixed distance.
    if (fp) {
      // Auto scale the time min/max...
      if (auto_scale) {
        xtmin = (fix_pos_val * fix_pos_val) / (36 * disp_coef);
        xtmax = (fix_pos_val * fix_pos_val) / (0.01 * disp_coef);
      }
      // Now build the curve...
      double tau;
      for (int i = 0; i < num_pts; i++) {
        if (pore_wtr_vel >= 0.0005 && auto_scale) {
          tau = 2.0 * fix_pos_val * i / ((num_pts - 1) * pore_wtr_vel);
        } else {
          tau = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        if (tau == 0) tau = ZERO;
        // C(x,t) = c*H(x,t) + M(x,t); once the pulse has ended,
        // (c - c0)*H(x,t-T) is subtracted.
		if (tau < critical_time) {
          // Before the pulse ends, only the input started at time 0 contributes. From
          // critical_time on, superposition subtracts the same input shifted by critical_time. At
          // tau == critical_time the shifted time is 0, the erfc arguments become +Infinity, xerf
          // returns 0, and the subtracted term vanishes for positive x.
          y1[i] = (c_t * H(fix_pos_val,tau)) + M(fix_pos_val,tau,c_x);
        } else {
          y1[i] = (c_t * H(fix_pos_val,tau)) + M(fix_pos_val,tau,c_x) -
                  ((c_t-c_x)*H(fix_pos_val,tau-critical_time));
        }
        x1[i] = tau;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    } else {
      // Auto scale the distance min/max.
      if (auto_scale) {
        xtmin = 0.0;
        xtmax = 6 * Math.sqrt(disp_coef * fix_tim_val);
      }
      double xx;
      for (int i = 0; i < num_pts; i++) {
        if (pore_wtr_vel >= 0.0005 && auto_scale) {
          xx = 2.0 * pore_wtr_vel * fix_tim_val * i / (num_pts - 1);
        } else {
          xx = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        if (xx == 0) xx = ZERO;
        // C(x,t) = c*H(x,t) + M(x,t); once the pulse has ended,
        // (c - c0)*H(x,t-T) is subtracted.
	if (fix_tim_val < critical_time) {
          // In distance mode the time is fixed, so every point takes the same branch.
          y1[i] = (c_t * H(xx,fix_tim_val)) + M(xx,fix_tim_val,c_x);
        } else {
          y1[i] = (c_t * H(xx,fix_tim_val)) + M(xx,fix_tim_val,c_x) -
                    ((c_t-c_x)*H(xx,fix_tim_val-critical_time));
        }
        x1[i] = xx;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    }
  }

  // Construct values for a continuous input concentration/flux input in a
  // semi-infinite domain that decays exponentially with time; this decay may
  // also depend on the 1st-order decay of the solute.
  // Both distance and time.
  public Curve (Double dc, Double retard, Double pwv, Integer np, Double ct,
		Double cx, Double a, Double l, Double t_crit, Double xmax, Double xmin,
		Double fpv, Double ftv, boolean fill_curve, boolean fp,
		boolean as, int method) {
    disp_coef = dc.doubleValue();
    Rf = retard.doubleValue();
    pore_wtr_vel = pwv.doubleValue();
    num_pts = np.intValue() + 1;
    c_t = ct.doubleValue();
    c_x = cx.doubleValue();
    alpha = a.doubleValue();
    lambda = l.doubleValue();
    critical_time = t_crit.doubleValue();
    xtmax = xmax.doubleValue();
    xtmin = xmin.doubleValue();
    fix_pos_val = fpv.doubleValue();
    fix_tim_val = ftv.doubleValue();
    fill = fill_curve;
    distance = fp;
    auto_scale = as;
    model_method = method;
    init_curve();
    x1 = new double [num_pts];
    y1 = new double [num_pts];
    // Loop over time for fixed distance.
    if (fp) {
      // Auto scale the time min/max...
      if (auto_scale) {
        xtmin = (fix_pos_val * fix_pos_val) / (36 * disp_coef);
        xtmax = (fix_pos_val * fix_pos_val) / (0.01 * disp_coef);
      }
      // Now build the curve...
      double tau;
      for (int i = 0; i < num_pts; i++) {
        if (pore_wtr_vel >= 0.0005 && auto_scale) {
          tau = 2.0 * fix_pos_val * i / ((num_pts - 1) * pore_wtr_vel);
        } else {
          tau = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        if (tau == 0) tau = ZERO;
        // Choose the solution part based on alpha, lambda and Rf.
	// A3 is used if alpha and lambda are zero and Rf is 1 (special case)
        if ((alpha == 0) && (lambda == 0) && (Rf == 1)) {
          if (tau < critical_time) {
	    // A3 is A2 with Rf left out, so at Rf == 1 both give the same value.
	    y1[i] = (c_t-c_x)*A3(fix_pos_val,tau) + c_x;
	  } else {
	    y1[i] = (c_t-c_x)*(A3(fix_pos_val,tau)-A3(fix_pos_val,tau-critical_time)) + c_x;
	  }
        // A2 is used if alpha and lambda are zero
        } else if ((alpha == 0) && (lambda == 0)) {
          if (tau < critical_time) {
	    y1[i] = (c_t-c_x)*A2(fix_pos_val,tau) + c_x;
	  } else {
	    y1[i] = (c_t-c_x)*(A2(fix_pos_val,tau)-A2(fix_pos_val,tau-critical_time)) + c_x;
	  }
        // When alpha equals lambda, A2 is scaled by the input decay
        } else if (alpha == lambda) {
          // This branch is needed because A1 cannot be evaluated at alpha == lambda. U then equals
          // pore_wtr_vel, so A1 divides by zero in v/(v - U) and in 1/(lambda - alpha). The test
          // is exact, so rates that are only nearly equal still go to A1.
          if (tau < critical_time) {
	    y1[i] = (c_t-c_x)*(Math.exp(-alpha*tau)*A2(fix_pos_val,tau)) + c_x;
	  } else {
	    // exp(-alpha*(tau-T))*exp(-alpha*T) equals exp(-alpha*tau), so the shifted term carries
	    // the same input decay as the first.
	    y1[i] = (c_t-c_x)*((Math.exp(-alpha*tau)*A2(fix_pos_val,tau)) -
		      (Math.exp(-alpha*(tau-critical_time))*A2(fix_pos_val,tau-critical_time)*Math.exp(-alpha*critical_time))) + c_x;
	  }
        // Otherwise A1 scaled by the input decay is used, with the shifted
        // term subtracted once time exceeds critical_time.
        } else {
	    if (tau < critical_time) {
	        y1[i] = (c_t-c_x)*Math.exp(-alpha*tau) * A1(fix_pos_val,tau) + c_x;
	    } else {
            	y1[i] = (c_t-c_x)*((Math.exp(-alpha*tau)*A1(fix_pos_val,tau)) -
			      (Math.exp(-alpha*(tau-critical_time))*A1(fix_pos_val,tau-critical_time)*Math.exp(-alpha*critical_time))) + c_x;   
	    }
	}
        x1[i] = tau;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    } else {
      // Auto scale the distance min/max.
      if (auto_scale) {
        xtmin = 0.0;
        xtmax = 6 * Math.sqrt(disp_coef * fix_tim_val);
      }
      double xx;
      for (int i = 0; i < num_pts; i++) {
        if (pore_wtr_vel >= 0.0005 && auto_scale) {
          xx = 2.0 * pore_wtr_vel * fix_tim_val * i / (num_pts - 1);
        } else {
          xx = xtmin + (xtmax - xtmin) / (num_pts - 1) * i;
        }
        if (xx == 0) xx = ZERO;
        // Choose the solution part based on alpha, lambda and Rf.
	// A3 is used if alpha and lambda are zero and Rf is 1 (special case)
        if ((alpha == 0) && (lambda == 0) && (Rf == 1)) {
          if (fix_tim_val < critical_time) {
	    y1[i] = (c_t-c_x)*A3(xx,fix_tim_val) + c_x;
	  } else {
	    y1[i] = (c_t-c_x)*(A3(xx,fix_tim_val)-A3(xx,fix_tim_val-critical_time)) + c_x;
	  }
        // A2 is used if alpha and lambda are zero
        } else if ((alpha == 0) && (lambda == 0)) {
          if (fix_tim_val < critical_time) {
	    y1[i] = (c_t-c_x)*A2(xx,fix_tim_val) + c_x;
	  } else {
	    y1[i] = (c_t-c_x)*(A2(xx,fix_tim_val)-A2(xx,fix_tim_val-critical_time)) + c_x;
	  }
        // When alpha equals lambda, A2 is scaled by the input decay
        } else if (alpha == lambda) {
          if (fix_tim_val < critical_time) {
	    y1[i] = (c_t-c_x)*(Math.exp(-alpha*fix_tim_val)*A2(xx,fix_tim_val)) + c_x;
	  } else {
	    y1[i] = (c_t-c_x)*((Math.exp(-alpha*fix_tim_val)*A2(xx,fix_tim_val)) -
		      (Math.exp(-alpha*(fix_tim_val-critical_time))*A2(xx,fix_tim_val-critical_time)*Math.exp(-alpha*critical_time))) + c_x;
	  }
        // Otherwise A1 scaled by the input decay is used, with the shifted
        // term subtracted once time exceeds critical_time.
        } else {
	    if (fix_tim_val < critical_time) {
	        y1[i] = (c_t-c_x)*Math.exp(-alpha*fix_tim_val) * A1(xx,fix_tim_val) + c_x;
	    } else {
            	y1[i] = (c_t-c_x)*((Math.exp(-alpha*fix_tim_val)*A1(xx,fix_tim_val)) -
			      (Math.exp(-alpha*(fix_tim_val-critical_time))*A1(xx,fix_tim_val-critical_time)*Math.exp(-alpha*critical_time))) + c_x;   
	    }
	}
        x1[i] = xx;
        max_y = Math.max(max_y, y1[i]);
        max_x = Math.max(max_x, x1[i]);
        max_x_curves = Math.max(max_x_curves, x1[i]);
        max_y_curves = Math.max(max_y_curves, y1[i]);
      }
    }
  }

  // Initialize the Curve.
  public void init () {
    // Resets the shared extents and the color counter for a new set of curves; user points are
    // kept.
    max_x = Double.MIN_VALUE;
    max_y_curves = 0.0;
    max_x_curves = 0.0;
    min_x_curves = 0.0;
    max_y = 0.0;
    min_y = 0.0;
    min_x = 0.0;
    num_curves = 0;
  }

  // Reset the Curve.
  public void reset (Canvas target, int size_x, int size_y) {

    // Define the plot rectangle and the transformation display window.
    plot = target;
    // x_axis is the pixel row of the horizontal axis; y_axis is the pixel column of the vertical
    // one. Example: a 600 by 400 canvas gives x_axis 350, x_bound 560, trans_width 520 and
    // trans_height 320.
    x_axis = plot.getSize().height - 50;
    y_axis = 20;
    x_bound = plot.getSize().width - 40;
    y_bound = 20;
    canvas_width = size_x;
    canvas_height = size_y;
    trans_width = plot.getSize().width - 80;
    trans_height = plot.getSize().height - 80;
    Times_font = new Font ("TimesRoman", Font.BOLD, 16);
    Helvi_font = new Font ("Helvetica",  Font.BOLD, 12);
    Helvi2_font = new Font ("Helvetica",  Font.BOLD, 16);
  }

  public void draw_background (Graphics g) {
    g.setColor (Color.white);
    g.fillRect (0, 0, canvas_width, canvas_height);
    g.setColor (Color.black);
  }

  public void draw_graph (Graphics g) {

    // Adjust max/min's for any user-defined points...
    for (int i = 0; i < numUserPoints; i++) {
      // With user points the previous max_x and max_y take part, so the extents only grow. Without
      // user points they are reset to the curve maxima.
      max_x = Math.max(Math.max(userXList[i], max_x_curves), max_x);
      max_y = Math.max(Math.max(userYList[i], max_y_curves), max_y);
    }

    if (numUserPoints == 0) {
      max_x = max_x_curves;
      // Next, calculate min and max y values
      max_y = max_y_curves;
      // The 0.005 floor keeps max_y - min_y from being zero, which would divide by zero in
      // transform_y.
      if (max_y <= ZERO) max_y = 0.005;
    }

    // Calculate min and max x values
    if (max_x <= 1.0) max_x = 1.0;

    // Manual scaling overrides only the x range; y stays automatic.
    if (auto_scale == false) {
 	min_x = xtmin;
	max_x = xtmax;
    }

    int tick;
    String tempstring;
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMaximumIntegerDigits(7);

    // draw Y axis
    g.setColor (Color.black);
    g.setFont (Helvi_font);
    g.drawLine (y_axis, x_axis+10, y_axis, y_bound);
    // Each axis line is drawn twice, one pixel apart, to make it two pixels thick.
    g.drawLine (y_axis+1, x_axis+10, y_axis+1, y_bound);
    for (int i = 1; i <= 4; i++) {
      tick = transform_y (max_y, min_y, (max_y/4)*i);
      g.drawLine (y_axis-5, tick, y_axis+5, tick);
      g.drawLine (y_axis-5, tick-1, y_axis+5, tick-1);
      g.drawString (nf.format((max_y/4)*i), y_axis+8, tick+Helvi_font.getSize()/2);
    }

    // draw X axis
    g.drawLine (y_axis-10, x_axis, x_bound, x_axis);
    g.drawLine (y_axis-10, x_axis+1, x_bound, x_axis+1);
    for (int i = 1; i <= 4; i++) {
      tick = transform_x (max_x, min_x, min_x + (max_x - min_x)/4 * i);
      g.drawLine (tick,   x_axis-5, tick,   x_axis+5);
      g.drawLine (tick+1, x_axis-5, tick+1, x_axis+5);
      tempstring = nf.format(min_x + (max_x - min_x)/4 * i);
      // Shifts the label left by about half its width, taken as 0.3 of the font size per
      // character. Example: "2.5" in 12 pt moves 10 pixels.
      g.drawString (tempstring, tick - (int)(tempstring.length() * Helvi_font.getSize() * 0.3), x_axis + Helvi_font.getSize() + 8);
    }
    // distance is true when the position is fixed, so the horizontal axis then shows time.
    if (distance == false) {
      tempstring = "Distance";
    } else {
      tempstring = "Time";
    }
    g.setFont (Helvi2_font);
    tick = (plot.getSize().width - 30) / 2;
    g.drawString (tempstring, tick - (int)(tempstring.length() * Helvi2_font.getSize() * 0.3), x_axis + (Helvi2_font.getSize()*2) + 10);
    // Restore font setting.
    g.setFont (Times_font);

    // Draw any user-defined points...
    draw_userpoints (g);
  }

  // Draws information for any user-defined data points.
  public void draw_userpoints (Graphics g) {
    // If numUserPoints is zero, no points to draw.
    if (numUserPoints == 0) return;

    int xPt, yPt;
    // Scaling = Manual
    if (auto_scale == false) {

      // Calculate new min/max's.
      min_x = xtmin;
      max_x = xtmax;
      // In manual mode, points outside xtmin..xtmax are skipped. In auto mode all points are
      // drawn, and any x below min_x is pinned to the axis by transform_x.
      for (int i = 0; i < numUserPoints; i++) {
        // If user point is outside of manually specified x values, skip it.
        if (userXList[i] < xtmin) continue;
        if (userXList[i] > xtmax) continue;

        // We have an acceptable point, draw it.
        xPt = transform_x (max_x, min_x, userXList[i]);
        yPt = transform_y (max_y, min_y, userYList[i]);
        // fillOval takes the top-left corner, so the 6-pixel dot sits below and to the right of
        // the exact point.
        g.fillOval (xPt, yPt, 6, 6);
      }
    } else {
      // Scaling = Auto
      for (int i = 0; i < numUserPoints; i++) {
        // We have an acceptable point, draw it.
        xPt = transform_x (max_x, min_x, userXList[i]);
        yPt = transform_y (max_y, min_y, userYList[i]);
        g.fillOval (xPt, yPt, 6, 6);
      }
    }
  }

  public void setScaling (boolean as, double min, double max) {

    // Affects every curve, since these fields are static.
    auto_scale = as;
    xtmin = min;
    xtmax = max;

    min_x = xtmin;
    max_x = xtmax;

  }

  public void plot_curve (Graphics g) {
    // Calculate max. and min. y values
    if (min_y > 0) min_y = 0.0;

    // Adjust max./min.'s for any user-defined points...
    for (int i = 0; i < numUserPoints; i++) {
      max_x = Math.max(Math.max(userXList[i], max_x_curves), max_x);
      max_y = Math.max(Math.max(userYList[i], max_y_curves), max_y);
    }

    if (numUserPoints == 0) {
      max_x = max_x_curves;
      max_y = max_y_curves;
      if (max_y <= ZERO) max_y = 0.005;
    }
    if (max_x <= 1.0) max_x = 1.0;
    // Now, calculate the min. x value.
    min_x = 0.0;

    // plot_curve repeats the scale computation and writes the shared min_x, max_x and max_y that
    // later transform calls read.
    if (auto_scale == false) {
 	min_x = xtmin;
	max_x = xtmax;
    }

    // Plot the curve!
    g.setColor (color);

    // If we're drawing a filled curve...
    if (fill) {
      // Two extra vertices drop to the min_y baseline under the first and last sample, closing the
      // polygon along the axis; 11 samples give 13 vertices.
      x = new int [num_pts + 2];
      y = new int [num_pts + 2];
      for (int i = 0; i < num_pts; i++) {
        x[i+1] = transform_x (max_x, min_x, x1[i]);
        y[i+1] = transform_y (max_y, min_y, y1[i]);
      }
      x[0] = x[1];
      y[0] = transform_y (max_y, min_y, min_y);
      x[num_pts+1] = x[num_pts];
      y[num_pts+1] = transform_y (max_y, min_y, min_y);
      g.fillPolygon (x, y, num_pts + 2);
      return;
    }

    // Fill the arrays of x and y pixel coordinates of points
    x = new int [num_pts];
    y = new int [num_pts];
    for (int i = 0; i < num_pts; i++) {
      x[i] = transform_x (max_x, min_x, x1[i]);
      y[i] = transform_y (max_y, min_y, y1[i]);
    }
    g.drawPolyline (x, y, num_pts);

    // The arrays are shifted in place, so the four passes draw at offsets (0,0), (1,0), (2,0) and
    // (2,1).
    for (int i = 0; i < num_pts; i++) x[i] = x[i] + 1;
    g.drawPolyline (x, y, num_pts);

    for (int i = 0; i < num_pts; i++) x[i] = x[i] + 1;
    g.drawPolyline (x, y, num_pts);

    for (int i = 0; i < num_pts; i++) y[i] = y[i] + 1;
    g.drawPolyline (x, y, num_pts);

  }

  public void addUserPoint (Double x, Double y) {
    if (numUserPoints < maxUserPoints) {
      // A point beyond the 15th is dropped without notice.
      userXList[numUserPoints] = x.doubleValue();
      userYList[numUserPoints] = y.doubleValue();
      numUserPoints++;
      return;
    }
  }

  public void clearUserPoints () {
    // Only the count is reset; old values stay in the arrays until overwritten.
    numUserPoints = 0;
    return;
  }

  public void removeUserPoint (int idx) {
    // Negative index, nothing to remove.
    if (idx < 0) {
      return;
    }
    // Invalid index, we done.
    if (idx > (numUserPoints - 1)) {
      return;
    }

    // Both ends of list okay, do it.
    if (idx == (numUserPoints - 1)) {
      numUserPoints--;
    } else {
      // The last point moves into the freed slot, so order is not kept and the former last point
      // now has index idx.
      userXList[idx] = userXList[numUserPoints - 1];
      userYList[idx] = userYList[numUserPoints - 1];
      numUserPoints--;
    }
    return;
  }

  public int getNumUserPoints () {
    return numUserPoints;
  }

  public double[] getUserXPoints () {
    // Returns the backing array, which always has length 15. Only the first getNumUserPoints()
    // entries are current, and writes through the array change the stored points.
    return userXList;
  }

  public double[] getUserYPoints () {
    return userYList;
  }

  public void paint_error_message (Graphics g) {
    g.setColor (Color.red);
    g.fillRect (0, 0, canvas_width, canvas_height);
    g.setColor (Color.white);
    g.fillRect (30, 30, canvas_width - 60, canvas_height - 60);
    g.setColor (Color.red);
    g.drawString ("Check numbers in edit fields for ERRORS", 100, canvas_height/2);
    g.setColor (Color.black);
  }

  public int transform_x (double max, double min, double value) {
    // Maps min..max onto trans_width pixels right of y_axis, and pins values below min to the
    // axis. Example: trans_width 520 at mid-span gives 260 + 20 = 280.
    if (value >= min) return (int)((value - min)/(max - min)*trans_width) + y_axis;
    else return 0 + y_axis;
  }

  public int transform_y (double max, double min, double value) {
    // Screen y grows downward, so the scaled value is subtracted from the axis row. There is no
    // clamp, so values above max land above the plot area.
    return (x_axis-(int)((value - min)/(max - min)*trans_height));
  }

  public double inv_transform_x (double max, double min, double value) {
    // Inverse of transform_x, apart from the int truncation and the clamp below min.
    return ((value - y_axis) * (max - min) / trans_width + min);
  }

  public double inv_transform_y (double max, double min, double value) {
    return (x_axis - value) * (max - min) / trans_height + min;
  }

  public void init_curve () {
    // id comes from the static counter, so colors follow construction order. init() restarts it at
    // blue, and ids from 10 on are black.
    id = num_curves++;
    color = assign_curve_color (id);
  }

  public Color assign_curve_color (int id) {
    switch (id) {
      case 0 : { return Color.blue; }
      case 1 : { return Color.red; }
      case 2 : { return Color.green; }
      case 3 : { return Color.orange; }
      case 4 : { return Color.yellow; }
      case 5 : { return Color.cyan; }
      case 6 : { return Color.magenta; }
      case 7 : { return Color.pink; }
      case 8 : { return Color.lightGray; }
      case 9 : { return Color.darkGray; }
      default : { return Color.black; }
    }
  }

  /*****************************************************************************/
  /*** xerf = exp(a)*erfc(b), returning 0 where the exponent would be     ***/
  /*** too large in magnitude.                                            ***/
  /*****************************************************************************/
  double xerf (double a, double b) {
  double y,ax,t,temp;
  double xa = expd (a);

  // Returns 0 whenever |a| > 170 and b <= 0, whatever the sign of a.
  if (Math.abs (a) > AMAX && b <= 0) return (0);
  if (Math.abs (b) < 0) return (xa);
  // exp(a) and exp(-b*b) are folded into one exponent, temp, before exponentiating, so large a
  // with large b stays finite. Example: a=800, b=30 gives temp=-100, while exp(800) on its own
  // overflows to Infinity.
  if (Math.abs (temp = a - (b * b)) > AMAX && b > 0) return (0);
  if (temp < -AMAX) {
	if (b < 0) return (2.0 * xa);
	else return (0);
  }
  // Both branches approximate erfc(|b|)*exp(b*b). Multiplying by expd(temp) then yields
  // exp(a)*erfc(|b|) without forming exp(-b*b) alone. The continued fraction is used for |b| above
  // 3, the polynomial in t at or below.
  if ((ax = Math.abs (b)) > 3.0) {
	y = 0.5641896/(ax+0.5/(ax+1.0/(ax+1.5/(ax+2.0/(ax+2.5/(ax+1.0))))));
  } else {
	t = 1.0/(1.0+0.3275911*ax);
	y = t*(0.2548296-t*(0.2844967-t*(1.421414-t*(1.453152-1.061405*t))));
  }
  // For negative b this uses erfc(b) = 2 - erfc(|b|). Since y was computed for |b|, the result is
  // 2*exp(a) - y*exp(a - b*b).
  if (b<0) return (2.0 * xa - y * expd (temp));
  else     return (y * expd (temp));
  }

  /*****************************************/
  /***  expd = returns exp(x), and 0 if  ***/
  /***  x << 0 (so we don't get exceptions) ***/
  /*****************************************/

  double expd (double x) {
    // Arguments below -170 return 0. Positive arguments are not limited here; Math.exp overflows
    // to Infinity only above about 709.
    if (x < -AMAX) return (0.0);
    else	   return (Math.exp (x));
  }

  public void listdata(int method) {
    dataframe = new Frame();
    DataFrameWindowListener closer = new DataFrameWindowListener(dataframe);
    dataframe.addWindowListener(closer);
    dataframe.setSize(500, 500);
    dataframe.setLayout(new BorderLayout());
    TextArea textarea = new TextArea();
    textarea.setEditable(false);

    textarea.append (" Modeling Method: ");
    if (method == inst_puls) {
      textarea.append (" Instantaneous Pulse Input in an Infinite Domain\n");
    } else if (method == frst_cont) {
      textarea.append (" Continuous Input in a Semi-Infinite Domain -- ");
      textarea.append ("'First-Type' Boundary Condition\n");
    } else if (method == frst_puls) {
      textarea.append (" Finite Duration Input in a Semi-Infinite Domain -- ");
      textarea.append ("'First-Type' Boundary Condition\n");
    } else if (method == thrd_cont) {
      textarea.append (" Continuous Input in a Semi-Infinite Domain -- ");
      textarea.append ("'Third-Type' Boundary Condition\n");
    } else if (method == thrd_deca) {
      textarea.append (" Continuous Input in a Semi-Infinite Domain -- ");
      textarea.append ("'Third-Type' Boundary Condition with Decay\n");
    }
    textarea.append (" Dispersion Coef. = " + String.valueOf(disp_coef) + '\n');
    textarea.append (" Retardation Factor = " + String.valueOf(Rf) + '\n');
    textarea.append (" Pore Water Velocity = " + String.valueOf(pore_wtr_vel) + '\n');
    // Instantaneous pulse input.
    if (method == inst_puls) {
      textarea.append (" Mass of Solute = " + String.valueOf(mass_sol) + '\n');
      textarea.append (" Cross Sectional Area = " + String.valueOf(xsect_area) + '\n');
      textarea.append (" Porosity = " + String.valueOf(poros) + '\n' + '\n');
    // 1st-type boundary condition.
    } else if (method == frst_cont) {
      textarea.append (" C(0,t) = " + String.valueOf(c_t) + '\n');
      textarea.append (" C(x,0) = " + String.valueOf(c_x) + '\n' + '\n');
    // Finite-duration pulse, 1st-type boundary condition.
    } else if (method == frst_puls) {
      textarea.append (" C(0,t) = " + String.valueOf(c_t) + '\n');
      textarea.append (" C(x,0) = " + String.valueOf(c_x) + '\n');
      textarea.append (" Input Pulse Duration = " + String.valueOf(critical_time) + '\n' + '\n');
    // 3rd-type boundary condition.
    } else if (method == thrd_cont) {
      textarea.append (" Input Concentration = " + String.valueOf(c_t) + '\n');
      textarea.append (" Initial Concentration = " + String.valueOf(c_x) + '\n');
    // 3rd-type boundary condition with decay.
    } else if (method == thrd_deca) {
      textarea.append (" Input Concentration = " + String.valueOf(c_t) + '\n');
      textarea.append (" Initial Concentration = " + String.valueOf(c_x) + '\n');
      textarea.append (" Input Concentration Decay (alpha) = " + String.valueOf(alpha) + '\n');
      textarea.append (" 1st-order Decay Rate (lambda) = " + String.valueOf(lambda) + '\n');
      textarea.append (" Input Pulse Duration = " + String.valueOf(critical_time) + '\n' + '\n');
    }

    // Fixed time/distance
    if (distance) {
      textarea.append (" Fixed distance at " + String.valueOf(fix_pos_val) + '\n');
    } else {
      textarea.append (" Fixed time at " + String.valueOf(fix_tim_val) + '\n');
    }

    // Scaling
    if (auto_scale) {
      textarea.append (" Auto Scaled");
    } else {
      textarea.append (" Manual Scaled");
    }

    dataframe.add ("North", textarea);
    textarea = new TextArea();
    NumberFormat nfx = NumberFormat.getInstance();
    NumberFormat nfy = NumberFormat.getInstance();
    nfx.setMaximumFractionDigits (4);
    nfy.setMaximumFractionDigits (6);
    textarea.setSize (480, 450);
    textarea.setEditable (false);
    // One row per sample plus the header line.
    textarea.setRows (num_pts + 1);
    if (distance) {
      textarea.append ("  #\tTime\tConcentration\n");
    } else {
      textarea.append ("  #\tDistance\tConcentration\n");
    }
    for (int i = 0; i<num_pts; i++) {
      if (i < 9) {
        // Row numbers below 10 get a leading zero: 01 to 09, then 10.
        textarea.append (" 0" + String.valueOf(i+1) + '\t' + nfx.format(x1[i]) + '\t' + nfy.format(y1[i]) + '\n');
      } else {
        textarea.append (" " + String.valueOf(i+1) + '\t' + nfx.format(x1[i]) + '\t' + nfy.format(y1[i]) + '\n');
      }
    }
    dataframe.add ("Center", textarea);
    dataframe.add ("West", new ColorCanvas (20, 500));
    dataframe.setVisible (true);
  }

  public class DataFrameWindowListener extends WindowAdapter {
    private Frame window;
	DataFrameWindowListener () {}
    DataFrameWindowListener (Frame f) {
      window = f;
    }
    public void windowClosing (WindowEvent e) {
      // Closing only hides the frame; each listdata call builds a new one.
      if(window != null) window.setVisible(false);
    }
  }

  // Draw a colored swatch to use as the icon for each model
  public class ColorCanvas extends Canvas {
    public ColorCanvas (int width, int height) { setSize(width, height); }
    public void paint (Graphics g) {
      // ColorCanvas is an inner class, so color is the enclosing Curve's color.
      g.setColor (color);
      g.fillRect (0, 0, getSize().width-1, getSize().height-1);
    }
  }

  // The following are the additive parts that are used in the
  // solutions with exponential decay of the input concentration...
  double A1(double x, double t) {
    double value;
    // U is real only while v*v + 4*D*Rf*(lambda - alpha) >= 0. Example: v=1, D=1, Rf=1, alpha=0.5,
    // lambda=0 gives 1 - 2 = -1, so Math.sqrt returns NaN. Every point of the curve is then NaN,
    // and Math.max makes the shared maxima NaN too.
    double U = Math.sqrt(pore_wtr_vel*pore_wtr_vel + 4*disp_coef*Rf*(lambda-alpha));
    value = (pore_wtr_vel/(pore_wtr_vel + U))*xerf(((pore_wtr_vel-U)*x)/(2*disp_coef), (Rf*x - U*t)/(2*Math.sqrt(disp_coef*Rf*t)));
    value = value + (pore_wtr_vel/(pore_wtr_vel - U))*xerf(((pore_wtr_vel+U)*x)/(2*disp_coef), (Rf*x + U*t)/(2*Math.sqrt(disp_coef*Rf*t)));
    value = value + ((pore_wtr_vel*pore_wtr_vel)/(2*disp_coef*Rf*(lambda-alpha)))*xerf((pore_wtr_vel*x)/(disp_coef) + (alpha-lambda)*t, (Rf*x + pore_wtr_vel*t)/(2*Math.sqrt(disp_coef*Rf*t)));
    return(value);
  }
  double A2(double x, double t) {
    double value;
    value = 0.5*xerf(0, (Rf*x-pore_wtr_vel*t)/(2*Math.sqrt(disp_coef*Rf*t)));
    value = value + Math.sqrt((pore_wtr_vel*pore_wtr_vel*t)/(Math.PI*disp_coef*Rf))*Math.exp(-(Rf*x-pore_wtr_vel*t)*(Rf*x-pore_wtr_vel*t)/(4*disp_coef*Rf*t));
    value = value - 0.5*(1+(pore_wtr_vel*x)/(disp_coef) + (pore_wtr_vel*pore_wtr_vel*t)/(disp_coef*Rf))*xerf((pore_wtr_vel*x)/(disp_coef),(Rf*x+pore_wtr_vel*t)/(2*Math.sqrt(disp_coef*Rf*t)));
    return(value);
  }
  double A3(double x, double t) {
    double value;
    value = 0.5*xerf(0, (x-pore_wtr_vel*t)/(2*Math.sqrt(disp_coef*t)));
    value = value + Math.sqrt((pore_wtr_vel*pore_wtr_vel*t)/(Math.PI*disp_coef))*Math.exp(-(x-pore_wtr_vel*t)*(x-pore_wtr_vel*t)/(4*disp_coef*t));
    value = value - 0.5*(1+(pore_wtr_vel*x)/(disp_coef) + (pore_wtr_vel*pore_wtr_vel*t)/(disp_coef))*xerf((pore_wtr_vel*x)/(disp_coef),(x+pore_wtr_vel*t)/(2*Math.sqrt(disp_coef*t)));
    return(value);
  }

  // Parts of the finite-duration pulse solution, C(x,t)=c*H(x,t)+M(x,t),
  // where mu is a first-order decay constant (held at zero here)
  // and Rf is the retardation factor.
 
  double H(double x, double t) {
    double U,h;
    // mu is forced to 0 on every call. For positive velocity U therefore equals pore_wtr_vel
    // exactly and the first xerf exponent is 0; for zero or negative velocity U stays 0.
    mu = 0.0;
    U = 0;
    if (pore_wtr_vel > 0) {
      U = pore_wtr_vel*Math.sqrt(1+4*mu*disp_coef/(pore_wtr_vel*pore_wtr_vel));
    }
    h = 0.5*xerf(0.5*(pore_wtr_vel-U)*x/disp_coef, 0.5*(Rf*x-U*t)/Math.sqrt(disp_coef*Rf*t));
    h += 0.5*xerf(0.5*(pore_wtr_vel+U)*x/disp_coef, 0.5*(Rf*x+U*t)/Math.sqrt(disp_coef*Rf*t));
    return(h);
  }
 
  double M(double x, double t, double Ci) {
    double h;
    // With mu at 0 both exp(-mu*t/Rf) factors are 1, so M = Ci*(1 - 0.5*erfc(...) -
    // 0.5*exp(v*x/D)*erfc(...)).
    mu = 0.0;
    h = -Ci*Math.exp(-mu*t/Rf)*(0.5*xerf(0, 0.5*(Rf*x-pore_wtr_vel*t)/Math.sqrt(disp_coef*Rf*t)) +
        0.5*xerf(pore_wtr_vel*x/disp_coef,0.5*(Rf*x+pore_wtr_vel*t)/Math.sqrt(disp_coef*Rf*t)));
    h += Ci*Math.exp(-mu*t/Rf);
    return(h);
  }

} // end of class Curve

// vim: set ts=2 softtabstop=0 shiftwidth=2 expandtab:
