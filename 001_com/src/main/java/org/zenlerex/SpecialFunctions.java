package org.zenlerex;

/**
 * Implementation of various useful mathematical functions.
 */
public final class SpecialFunctions {

	/**
	 * Computes the inverse hyperbolic cosine of the input value.
	 * 
	 * @param x the number whose inverse hyperbolic cosine is to be returned.
	 * @return the inverse hyperbolic cosine of the input value or NaN if the
	 * 	input is less than 1.0.
	 */
	public static double acosh(double x) {
		// NaN fails every comparison, so it is tested explicitly. Without that test it would reach
		// the log branch and not return early.
		if (Double.isNaN(x) || (x < 1.0))
			return Double.NaN;

		else if (x < 9.490626562E07)
			return Math.log(Math.sqrt(x * x - 1.0) + x);

		else
			return 6.9314718055994529e-1 + Math.log(x);
	}

	/**
	 * Computes the inverse hyperbolic sine of the input value.
	 * 
	 * @param x the number whose inverse hyperbolic sine is to be returned.
	 * @return the inverse hyperbolic sine of the input value.
	 */
	public static double asinh(double x) {
		// asinh is odd, so the branches below work on absX and the sign of x is restored at the
		// end.
		double absX = Math.abs(x);
		double result;

		if (Double.isNaN(x))
			result = Double.NaN;

		else if (absX <= 1.05367e-08)
			result = x;

		else if (absX <= 1.0) 
			result = (1.0 + chebyshevSum(2.0 * x * x - 1.0, 
					asinhCoeffs)) * x;

		else if (absX < 9.490626562E07)
			result = Math.log(absX + Math.sqrt(absX * absX + 1.0)); 

		else
			result = Math.log(absX) + 6.9314718055994529e-1;
		
		// A NaN result is negated harmlessly here, and x = -0.0 is not negative, so it is returned
		// unchanged.
		return (x < 0.0) ? -result : result;
	}

	/**
	 * Computes the inverse hyperbolic tangent of the input value.
	 * 
	 * @param x the number whose inverse hyperbolic tangent is to be returned.
	 * @return the inverse hyperbolic tangent of the input value or NaN if
	 * 	input is less than -1.0 or greater than 1.0.
	 */
	public static double atanh(double x) {
		double absX = Math.abs(x);

		if (Double.isNaN(x) || (absX > 1.0))
			return Double.NaN;

		else if (absX < 1.82501e-08)
			return x;

		else if (absX <= 0.5)
			return x * (1.0 + chebyshevSum(8.0 * x * x - 1.0, 
					atanhCoeffs));

		else if (absX < 1.0)
			return 0.5 * Math.log((1.0 + x) / (1.0 - x));

		else if (absX == 1.0)
			return x * Double.POSITIVE_INFINITY;

		else 
			return Double.NaN;
	}

	/**
	 * Computes the hyperbolic cosine of the input value.
	 * 
	 * @param x the number whose hyperbolic cosine is to be returned.
	 * @return the hyperbolic cosine of the input value.
	 */
	public static double cosh(double x) {
		// cosh is even, so only e^|x| is needed. exp(NaN) is NaN, so computing y before the NaN
		// test is harmless.
		double y = Math.exp(Math.abs(x));
		if (Double.isNaN(x))
			return Double.NaN;
		else if (Double.isInfinite(x))
			return x;
		else if (y < 9.490626562E07) 
			return 0.5 * (y + 1.0 / y);
		else
			return 0.5 * y;
	}

	/**
	 * Computes cotangent(PI * x)  accurately.
	 * 
	 * @param x a number whose cotangent is to be returned.
	 * @return cotangent of the input value.
	 */
	public static double cotPi(double x) {
		final double max = 4.5036E15;
		final double eps = 1.82501e-08;
		double absX = Math.abs(x);
		double result;
		
		if (absX > max)  // By definition, the number must be an integer.
			result = Double.NaN;
		else {
			// Write absX = absXInt + absXFrac
			double absXInt = (int) absX;
			double absXFrac = absX - absXInt;
			
			double big = 0.625 * absXInt;
			// Write big = bigInt + bigFrac
			double bigInt = (int) big;
			double bigFrac = 0.011619772367581343 * absX
					+ (big - bigInt + 0.625 * absXFrac);

			// Write bigFrac = bigFracInt + k2
			double bigFracInt = (int) bigFrac;
			double k2 = bigFrac - bigFracInt;

			// An odd combined integer part flips k2 to 1 - k2 here, and the sign of the result is
			// flipped again below.
			int plusMinus = (int)((bigInt + bigFracInt) % 2.0);
			if (plusMinus == 1)
				k2 = 1 - k2;

			// An exact zero k2 is a pole, so positive infinity is returned without dividing.
			if (k2 == 0.0)
				result = Double.POSITIVE_INFINITY;

			else if (k2 <= eps)
				result = 1.0 / k2;

			else if (k2 <= 0.25)
				result = (0.5 + chebyshevSum(32.0 * k2 * k2 - 1.0, 
					cotCoeffs)) / k2;

			else if (k2 <= 0.5) {
				// This is the k2 <= 0.25 series evaluated at k2/2: 32(k2/2)² = 8k2² and the
				// divisor becomes k2/2. The next line doubles the angle with cot(2t) = (cot²t - 1)
				// / (2 cot t).
				double y = (0.5 + chebyshevSum(8.0 * k2 * k2 - 1.0, 
						cotCoeffs)) / (0.5 * k2);
				result = (y * y - 1.0) * 0.5 / y;
			} 
			else {
				// This is the same series at k2/4, so the doubling formula is applied twice.
				double y = (0.5 + chebyshevSum(2.0 * k2 * k2 - 1.0,
						cotCoeffs)) / (0.25 * k2);
				y = (y * y - 1.0) * 0.5 / y;
				result = (y * y - 1.0) * 0.5 / y;
			}

			// For x = 0 the sign step is skipped, so the result stays positive infinity.
			if (x != 0.0)
				result = copySign(result, x);
			if (plusMinus == 1)
				result = -result;
		}

		return result;
	}

	/**
	 * Evaluates sum_{n = 0}^{coeffs.length} coeffs[n] * T[n](x). where the
	 * T[n] are the first kind Chebyshev polynomials.
	 * 
	 * @param x the Chebyshev polynomial input variable.
	 * @param coeffs the array of the coeffcients for the polynomials in
	 * 	the sum.
	 * @return the value of the polynomial sum.
	 */
	private static double chebyshevSum(double x, double[] coeffs) {
		// Clenshaw recurrence, run from the highest coefficient down. Index n multiplies T[n], and
		// coeffs[0] ends up halved. For example, coeffs {2, 3} at x = 0.5 gives 2/2 + 3 * 0.5 =
		// 2.5. Empty coeffs give 0.
		double bn = 0.0;
		double bnPlus1 = 0.0;
		double bnPlus2 = 0.0;
		double x2 = 2.0 * x;

		for (int n = coeffs.length - 1; n >= 0; n--) {
			bnPlus2 = bnPlus1;
			bnPlus1 = bn;
			bn = x2 * bnPlus1 - bnPlus2 + coeffs[n];
		}
		
		return 0.5 * (bn - bnPlus2);
	}

	/**
	 * Computes the error function of the input value.
	 * 
	 * @param x the number whose error function is to be returned.
	 * @return the error function of the input value.
	 */
	public static double erf(double x) {
		double absX = Math.abs(x);

		// The leading series term 2x/√π is used here.
		if (absX <= 1.49012e-08) {
			// Return via Macaurin series to avoid underflow.
			return 2.0 * x / 1.7724538509055160e+0;
		} else
			if (absX <= 1.0)
			return (1.0 + chebyshevSum(2.0 * x * x - 1.0, erfCoeffs)) * x;
		 
		else if (absX < 6.013687357)
			return copySign(1.0 - erfc(absX), x);
		 
		else
			return copySign(1.0, x);
	}

	/**
	 * Computes the complementary error function of the input value.
	 * 
	 * @param x the number whose complementary error function is to be
	 * 	returned.
	 * @return the complementary error function of the input value.
	 */
	public static double erfc(double x) {
		double absX = Math.abs(x);

		// Far enough left, erfc is 2 to double precision.
		if (x <= -6.013687357)
			return 2.0;

		else if (absX < 1.49012e-08)
			return 1.0 - 2.0 * x / 1.7724538509055160e+0;

		 else {
			 double absX2 = absX * absX;
			 // This branch keeps the signed x, so 1 - erf(x) is right for either sign.
			 if (absX < 1) {
				 return 1.0 - (1.0 + chebyshevSum(2.0 * absX2 - 1.0, erfCoeffs))
							 * x;
			 } else if (absX <= 4.0) {
				 double y = Math.exp(-absX2) / absX * (0.5 + 
						 chebyshevSum((8.0 / absX2 - 5.0) / 3.0, erfcCoeffs));
				 if (x < 0.0) y = 2.0 - y;
				 
				 if (x < 0.0) y = 2.0 - y;
				 if (x < 0.0) y = 2.0 - y;
				 return y;
			 } else {
				 double y = Math.exp(-absX2) / absX * (0.5 + 
							 chebyshevSum(8.0 / absX2 - 1.0, erfcTailCoeffs));
				 // erfc(-x) = 2 - erfc(x).
				 if (x < 0.0) y = 2.0 - y;
				 
				 return y;
			 }
		 }
	}

	/**
	 * Computes the gamma function of the input value.
	 * 
	 * @param x the number whose gamma function is to be returned.
	 * @return the gamma function of the input value.
	 */
	public static double gamma(double x) {
		double absX = Math.abs(x);
		double result;

		// On this path the series gives Γ(1 + x1) with x1 in [0, 1]. It is then scaled by the
		// recurrence. For example, x = 3.5 gives n = 2 and Γ(1.5) * 1.5 * 2.5.
		if (absX <= 10.0) {
			// Compute gamma using a Chebyshev series.

			// Set n so that n <= x < n + 1 .
			int n = (int) x;
			if (x < 0.0) n--;

			double x1 = x - n;
			n--;

			result = 0.9375 + chebyshevSum(2.0 * x1 - 1.0, gammaCoeffs);
			
			if (n != 0) {
				if (n < 0) {
					n = -n;
					
					// For a negative integer x, x1 is 1 and n - 2 + x is 0, for example x = -2
					// gives n = 4. Such inputs return NaN.
					if (x == 0.0)
						result = Double.NaN;
					
					else if (x1 < 5.562684646268003e-309)
						result = Double.POSITIVE_INFINITY;
						
					else if ((x < 0.0) && (n - 2 + x == 0.0))
						result = Double.NaN;
					
					else {
						// This divides out x, x+1, ..., x+n-1. For example, x = 0.5 gives Γ(1.5) /
						// 0.5.
						for (int i = 0; i < n; i++)
							result /= (i + x);
					}
				} else {
					for (int i = 1; i <= n; i++)
						result *= (i + x1);
				}
			}
		} 
		else {
			// Compute gamma using the Stirling series.
			
			if (x > 171.614) {
				// Past this x the gamma value overflows a double.
				return Double.POSITIVE_INFINITY;

			} else if (x < -170.56) {
				return 0.0;

			} else {
				/*
				 * The first term of the Stirling series written
				 * as log(sqrt(2 * PI)).
				 */
				double firstTerm = 0.9189385332046727 + 
							((absX - 0.5) * Math.log(absX) - absX);
				double secondTerm;

				/*
				 * Compute the second term of the Stirling series,
				 * either the Chebyshev series or the exact first
				 * term.
				 */
				if (absX < 10.0) {
					secondTerm = Double.NaN;
				} 
				else if (absX < 9.490626562E07) {
					// 2y² - 1 with y = 10/absX maps absX >= 10 onto [-1, 1], for example absX = 10
					// gives 1.
					double y = 10 / absX;
					secondTerm = chebyshevSum(y * (2 * y) - 1, stirlingCoeffs)
									 / absX;
				}
				else {
					// For large absX only the leading 1/(12 absX) correction term remains, and
					// past the second cutoff it is dropped.
					if (absX < 1.39118e+11)
						secondTerm = 1 / (12.0 * absX);
					else
						secondTerm = 0.0;
				} 

				result = Math.exp(firstTerm + secondTerm);
				// Reflection: Γ(-a) = -π / (a sin(πa) Γ(a)). Integer a is a pole and returns NaN.
				if (x < 0.0) {
					double sinPiX = Math.sin(Math.PI * absX);
					if ((sinPiX == 0.0) || (Math.round(absX) == absX))
						result = Double.NaN;
					else
						result = -Math.PI / (result * (absX * sinPiX));
				}
			}
		}
		
		return result;
	}

	/**
	 * Unlike Math.copySign, a b of -0.0 or NaN counts as positive here.
	 */
	private static double copySign(double a, double b) {
		if (a < 0.0) a = -a;
		if (b < 0.0) a = -a;
		return a;
	}

	/**
	 * Computes the hyperbolic sine of the input value.
	 * 
	 * @param x the number whose hyperbolic sine is to be returned.
	 * @return the hyperbolic sine of the input value.
	 */
	public static double sinh(double x) {
		final double smallestX = 2.58096e-08;
		final double maxX = 9.490626562E07;
		double absX = Math.abs(x);
		
		if (Double.isNaN(x))
			return Double.NaN;
		else
			if (Double.isInfinite(absX) || (absX < smallestX))
			return x;
		 
		else if (absX <= 1.0) {
			return x * (1.0 + chebyshevSum(2.0 * x * x - 1.0, 
					sinhCoeffs));
		} 	else {
			double y = Math.exp(absX);
			// When y is this large, 1/y no longer affects the difference.
			if (y >= maxX) {
				return copySign(0.5 * y, x);
			} else {
				return copySign(0.5 * (y - 1.0 / y), x);
			}
		}
	}

	/**
	 * Computes the hyperbolic tangent of the input value.
	 * 
	 * @param x the number whose hyperbolic tangent is to be returned.
	 * @return the hyperbolic tangent of the input value, lying in the 
	 * 	interval [-1.0, 1.0].
	 */
	public static double tanh(double x) {
		double smallX = 1.82501e-08;

		double absX = Math.abs(x);

		if (Double.isNaN(x))
			return Double.NaN;
		else if (absX < smallX)
			return x;
		 
		else if (absX <= 1.0) {
			return x * (1.0 + chebyshevSum(2.0 * x * x - 1.0, 
					tanhCoeffs));
		} 
		else if (absX < 7.977294885) {
			double y = Math.exp(absX);
			return copySign((y - 1.0 / y) / (y + 1.0 / y), x);
		} 
		else
			return copySign(1.0, x);
	}

	/**
	 * Chebyshev coefficients for chebyshevSum. Order matters and entry 0 is halved by it.
	 */
	private static final double[] cotCoeffs = new double[] { 
		0.2402591609829563, -0.016533031601500228, -4.299839193172402e-05,
		-1.5928322332754105e-07, -6.191093135129349e-10, -2.430197415072646e-12,
		-9.56093675880008e-15, -3.763537981945806e-17, -1.4816657464674657e-19,
	};

	private static final double[] sinhCoeffs = new double[] {
		0.1730421940471796, 0.08759422192276048, 0.00107947777456713,
		6.37484926075e-06, 2.202366404e-08, 4.98794e-11,
		7.973e-14, 9e-17,
	};

	private static final double[] tanhCoeffs = new double[] {
		-0.2582875664363471, -0.11836106330053497, 0.009869442648006398,
		-0.000835798662344582, 7.0904321198943e-05, -6.01642431812e-06,
		5.105241908e-07, -4.3320729077e-08, 3.675999055e-09,
		-3.11928496e-10, 2.6468828e-11, -2.246023e-12,
		1.90587e-13, -1.6172e-14, 1.372e-15,
		-1.16e-16, 9e-18,
	};

	private static final double[] asinhCoeffs = new double[] {
		-0.12820039911738187, -0.05881176118995177, 0.004727465432212481,
		-0.0004938363162653618, 5.850620705855741e-05, -7.466998328931368e-06,
		1.00116935835582e-06, -1.3903543858708333e-07, 1.9823169483172795e-08,
		-2.8847468417848845e-09, 4.2672965467159937e-10, -6.397608465436636e-11,
		9.699168608906471e-12, -1.4844276972043772e-12, 2.290373793902745e-13,
		-3.5588395132732646e-14, 5.563969408005679e-15, -8.746250959962468e-16,
		1.381524884452669e-16, -2.1916688282900364e-17, 3.490465852482756e-18,
	};

	private static final double[] atanhCoeffs = new double[] {
		0.0943951023931955, 0.04919843705578616, 0.002102593522455433,
		0.00010735544497761166, 5.978267249293031e-06, 3.505062030889135e-07,
		2.1263743437653402e-08, 1.3216945357155272e-09, 8.36587550117807e-11,
		5.370503749311002e-12, 3.4866594701571077e-13, 2.284549509603433e-14,
		1.508407105944793e-15, 1.0024188168041091e-16, 6.69867473816507e-18,
		4.497954546494931e-19,
	};

	private static final double[] gammaCoeffs = new double[] {
		0.00857119559098933, 0.004415381324841007, 0.05685043681599363,
		-0.00421983539641856, 0.0013268081812124603, -0.00018930245297988805,
		3.606925327441245e-05, -6.056761904460864e-06, 1.0558295463022833e-06,
		-1.811967365542384e-07, 3.117724964715322e-08, -5.354219639019687e-09,
		9.193275519859589e-10, -1.5779412802883398e-10, 2.7079806229349544e-11,
		-4.64681865382573e-12, 7.97335019200742e-13, -1.368078209830916e-13,
		2.3473194865638007e-14, -4.027432614949067e-15, 6.910051747372101e-16,
		-1.185584500221993e-16, 2.034148542496374e-17, -3.490054341717406e-18,
		5.987993856485306e-19, -1.027378057872228e-19,
	};

	private static final double[] stirlingCoeffs = new double[] {
		0.16663894804518634, -1.384948176067564e-05, 9.81082564692473e-09,
		-1.809129475572494e-11, 6.221098041892606e-14, -3.399615005417722e-16,
		2.683181998482699e-18,
	};

	private static final double[] erfCoeffs;

	static {
		double[] coeffs = new double[] {
				1.037869356274377, -0.13364301504908918, 0.019408249135520562,
				-0.0030107551127535777, 0.0004869461479715485, -8.105488189317536e-05,
				1.3778847799559525e-05, -2.380221089435897e-06, 4.1640416213865184e-07,
				-7.359582837807599e-08, 1.3117611876241675e-08, -2.3546709317742423e-09,
				4.2522773276035e-10, -7.71908941348408e-11, 1.407574648135907e-11,
				-2.5769072058024682e-12, 4.734240666629442e-13, -8.724901267474264e-14,
				1.612461490274055e-14, -2.9875652015665774e-15, 5.548070120908289e-16,
				-1.0324619158271569e-16, 1.9250239203049852e-17, -3.595507346526515e-18,
				6.726454253787686e-19, -1.260262416873522e-19,
		};

		erfCoeffs = new double[] {
			-0.049046121234691806, -0.14226120510371365, 0.010035582187599796,
			-0.0005768764699767485, 2.741993125219606e-05, -1.1043175507344507e-06,
			3.8488755420345036e-08, -1.1808582533875466e-09, 3.2334215826050907e-11,
			-7.991015947004549e-13, 1.7990725113961456e-14, -3.718635487818693e-16,
			7.103599003714253e-18, -1.2612455119155226e-19,
		};
	}
	
	private static final double[] erfcCoeffs = new double[] {
		-0.0696013466023095, -0.04110133936262089, 0.003914495866689627,
		-0.0004906395650548979, 7.157479001377036e-05, -1.1530716341312328e-05,
		1.9946705902019974e-06, -3.642666471599223e-07, 6.944372610005012e-08,
		-1.371220902104366e-08, 2.7883896610071373e-09, -5.814164724331161e-10,
		1.2389204917527532e-10, -2.6906391453067435e-11, 5.942614350847911e-12,
		-1.3323867357581197e-12, 3.0280468061771323e-13, -6.966648814941033e-14,
		1.620854541053923e-14, -3.809934465250492e-15, 9.040487815978831e-16,
		-2.1640061950896072e-16, 5.222102233995855e-17, -1.2697296023645554e-17,
		3.1091455042761977e-18, -7.663762920320386e-19, 1.9008192513627452e-19,
	};

	private static final double[] erfcTailCoeffs = new double[] {
		0.07151793102029248, -0.026532434337606717, 0.0017111539779208558,
		-0.00016375166345851787, 1.9871293500552038e-05, -2.843712412766555e-06,
		4.6061613089631305e-07, -8.227753025879209e-08, 1.5921418727709012e-08,
		-3.295071362252843e-09, 7.223439760400556e-10, -1.6648558133987297e-10,
		4.010392588237665e-11, -1.004816214425731e-11, 2.608275913300334e-12,
		-6.991110560404025e-13, 1.9294923332617072e-13, -5.470131188754331e-14,
		1.5896633097626975e-14, -4.726893980197555e-15, 1.4358733767849847e-15,
		-4.449510561817358e-16, 1.4048108847682335e-16, -4.5138183877642106e-17,
		1.474521541045133e-17, -4.8926214069457765e-18, 1.6476121414106467e-18,
		-5.626817176329408e-19, 1.9474433822320786e-19,
	};
}
