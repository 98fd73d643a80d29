// Closed-form solutions of the one-dimensional advection-dispersion equation, written here
// independently of Curve, for the tests to compare its curves with; D is the dispersion
// coefficient, v the pore water velocity and R the retardation factor.
public class Analytic {

	// erfc by its power series below 3 and by its continued fraction above
	static double erfc(double x) {
		// erfc(-x) equals 2-erfc(x), so negative arguments reuse the two branches below.
		if (x<0) return 2-erfc(-x);
		if (x<3) {
			double term=x,sum=x;
			for (int n=1; n<100; n++) {
				// term becomes (-1)^n x^(2n+1)/n!, and dividing by 2n+1 gives the series of erf;
				// at n=1 the sum gains -x^3/3.
				term*=-x*x/n;
				sum+=term/(2*n+1);
			}
			return 1-2/Math.sqrt(Math.PI)*sum;
		}
		double f=0;
		// The fraction is evaluated from its 60th level inward. The result f is
		// (1/2)/(x+(2/2)/(x+...)).
		for (int k=60; k>=1; k--) f=k/2.0/(x+f);
		return Math.exp(-x*x)/Math.sqrt(Math.PI)/(x+f);
	}

	// unit mass on a unit cross section of unit porosity, injected at x=0 and t=0
	static double pulse(double x,double t,double v,double D,double R) {
		return Math.exp(-(R*x-v*t)*(R*x-v*t)/(4*D*R*t))/(2*Math.sqrt(Math.PI*D*R*t));
	}

	// continuous unit input, first-type boundary (Ogata and Banks)
	static double first_type(double x,double t,double v,double D,double R) {
		double s=2*Math.sqrt(D*R*t);
		return 0.5*(erfc((R*x-v*t)/s)+Math.exp(v*x/D)*erfc((R*x+v*t)/s));
	}

	// continuous unit input, third-type boundary
	static double third_type(double x,double t,double v,double D,double R) {
		double s=2*Math.sqrt(D*R*t);
		// s*s is 4DRt, so this exponent is the same Gaussian as in pulse.
		return 0.5*erfc((R*x-v*t)/s)+Math.sqrt(v*v*t/(Math.PI*D*R))*Math.exp(-(R*x-v*t)*(R*x-v*t)/(s*s))
			-0.5*(1+v*x/D+v*v*t/(D*R))*Math.exp(v*x/D)*erfc((R*x+v*t)/s);
	}

	// third-type input exp(-alpha*t) of a solute decaying at lambda in both phases (van Genuchten and Alves)
	static double decaying(double x,double t,double v,double D,double R,double alpha,double lambda) {
		// alpha equal to lambda makes mu zero, which the last term divides by. The tests use
		// third_type for that case.
		double mu=R*(lambda-alpha),U=Math.sqrt(v*v+4*mu*D),s=2*Math.sqrt(D*R*t);
		return Math.exp(-alpha*t)*(v/(v+U)*Math.exp((v-U)*x/(2*D))*erfc((R*x-U*t)/s)
			+v/(v-U)*Math.exp((v+U)*x/(2*D))*erfc((R*x+U*t)/s)
			+v*v/(2*mu*D)*Math.exp(v*x/D-mu*t/R)*erfc((R*x+v*t)/s));
	}
}
