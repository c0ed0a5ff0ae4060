/*
 * Computes Poisson probabilities and draws a goal count by adding P(0), P(1) and so on until the
 * sum reaches a uniform random number.
 */
package com.belmerio.turkiyesuperligi.sprites;

import java.util.Random;

public class Poisson {

    double value;

    public int calculateGoals(double less) {
        int finalScore;
        double probabilitySum = 0;
        Random random = new Random();
        double value = random.nextDouble();
        finalScore = 0;

        // For example, with lambda 1.25, P(0) is about 0.287 and P(1) about 0.358, so a draw of
        // 0.5 is first reached at k = 1 and the method returns 1.
        while (probabilitySum < value) {
            probabilitySum += getPoisson(less, finalScore);

            if(probabilitySum < value)
                finalScore++;
        }
        return finalScore;
    }

    /**
     * Sums P(0) through P(k), the chance of at most k goals.
     */
    public double getCumulPoisson(double lambda, int k) {
        value = 0;
        for (int i = 0; i < k+1; i++) {
            Poisson poisson = new Poisson();
            value = value + poisson.getPoisson(lambda, i);
        }
        return value;

    }
    
    public int getFactorial(int k) {
        int res = 1;
        for (int i = 1; i <= k; i++) {
            res = res * i;
        }
        return res;

    }

     public double getPoisson(double lambda, int k) {

        value = Math.pow(lambda,k)/getFactorial(k) * Math.exp(-lambda);

        return value;

    }
}
