/*
 * Checks Curve with no window: xerf against exp times Analytic.erfc, the thrd_deca model against
 * closed forms, and the bookkeeping of user points, which are cleared after each test through a
 * fresh Curve.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

// The rules that the curves rest on: xerf's limits, the branches of the decay model and the user points.
public class CurveTest {

	@After
	public void clear_points() {
		new Curve().clearUserPoints();
	}

	@Test
	public void xerf_limits() {
		Curve c=new Curve();
		// xerf(a,b) is held to exp(a)*erfc(b); at b=5 the tolerance is relative because the value
		// is tiny.
		assertEquals(Math.E*Analytic.erfc(0.5),c.xerf(1,0.5),1e-6);
		assertEquals(Math.E*Analytic.erfc(5),c.xerf(1,5),1e-3*Math.E*Analytic.erfc(5));
		// These three cases must come out exactly, with no tolerance, as zero or as 2*exp(a).
		assertEquals(0.0,c.xerf(200,-1),0);
		assertEquals(0.0,c.xerf(0,20),0);
		assertEquals(2*Math.exp(-100),c.xerf(-100,-10),0);
		assertEquals(Math.exp(0.5)*(2-Analytic.erfc(1)),c.xerf(0.5,-1),1e-6);
	}

	// the decay model at x=10 over t=1..20, a pulse of 12.5 and a velocity of 0.8
	void decay_model(double R,double alpha,double lambda,java.util.function.DoubleUnaryOperator continuous) {
		Curve c=new Curve(0.5,R,0.8,19,1.0,0.0,alpha,lambda,12.5,20.0,1.0,10.0,10.0,false,true,false,Curve.thrd_deca);
		for (int i=0; i<c.num_pts; i++) {
			double t=c.x1[i],expected=continuous.applyAsDouble(t);
			// Once the input stops at 12.5, the same solution started 12.5 later is subtracted,
			// scaled by exp(-alpha*12.5), which is about 0.287 for alpha=0.1.
			if (t>12.5) expected-=Math.exp(-alpha*12.5)*continuous.applyAsDouble(t-12.5);
			assertEquals("t="+t,expected,c.y1[i],1e-5);
		}
	}

	@Test
	public void decay_model_branches() {
		decay_model(1,0,0,t -> Analytic.third_type(10,t,0.8,0.5,1));
		decay_model(2,0,0,t -> Analytic.third_type(10,t,0.8,0.5,2));
		// With alpha equal to lambda, mu is zero and Analytic.decaying would divide by it, so the
		// reference is exp(-alpha*t) times the third-type curve.
		decay_model(2,0.1,0.1,t -> Math.exp(-0.1*t)*Analytic.third_type(10,t,0.8,0.5,2));
		decay_model(1.5,0.05,0.2,t -> Analytic.decaying(10,t,0.8,0.5,1.5,0.05,0.2));
	}

	@Test
	public void user_points_removal_and_cap() {
		Curve c=new Curve();
		for (int i=0; i<3; i++) c.addUserPoint((double)i,10.0*i);
		c.removeUserPoint(-1);
		c.removeUserPoint(3);
		assertEquals(3,c.getNumUserPoints());
		// Removing index 0 of x=0,1,2 must leave x=2 first, so the last point takes the freed
		// slot.
		c.removeUserPoint(0);
		assertEquals(2,c.getNumUserPoints());
		assertEquals(2.0,c.getUserXPoints()[0],0);
		assertEquals(20.0,c.getUserYPoints()[0],0);
		c.removeUserPoint(1);
		assertEquals(1,c.getNumUserPoints());
		assertEquals(2.0,c.getUserXPoints()[0],0);
		for (int i=0; i<20; i++) c.addUserPoint(1.0,1.0);
		// The one remaining point plus twenty more adds stop at fifteen.
		assertEquals(15,c.getNumUserPoints());
	}
}
