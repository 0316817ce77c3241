/*
 * Converts loot weights into display probabilities. chancePerRoll gives one entry's share of its
 * pool, chanceAtLeastOnce extends that share over several rolls, and formatPercentage prints the
 * result with more decimals as it gets smaller.
 */
package org.belnodex.feature.raiddisplay.service;

public final class RaidLootProbabilityCalculator {
    private RaidLootProbabilityCalculator() {
    }

    public static double chancePerRoll(int weight, int totalPoolWeight) {
        if (weight <= 0 || totalPoolWeight <= 0) {
            return 0.0;
        }

        return Math.min(1.0, (double) weight / totalPoolWeight);
    }

    public static double chanceAtLeastOnce(double chancePerRoll, int rolls) {
        if (chancePerRoll <= 0.0 || rolls <= 0) {
            return 0.0;
        }

        if (chancePerRoll >= 1.0) {
            return 1.0;
        }

        // One minus the chance of missing on every roll: p = 0.25 over 2 rolls gives 1 - 0.75² =
        // 0.4375.
        return 1.0 - Math.pow(1.0 - chancePerRoll, rolls);
    }

    public static double percentage(double probability) {
        return probability * 100.0;
    }

    /**
     * For example, 0.4375 prints "43.8%", 0.05 prints "5.00%" and 0.001 prints "0.100%".
     */
    public static String formatPercentage(double probability) {
        double percentage = percentage(probability);

        if (percentage >= 10.0) {
            return String.format("%.1f%%", percentage);
        }

        if (percentage >= 1.0) {
            return String.format("%.2f%%", percentage);
        }

        return String.format("%.3f%%", percentage);
    }
}
