package config;

import app.interview4.InterviewRepository;

/**
 * Provides the interview repository to the view models of the interview lists and of proposing new
 * times. Each call builds a new repository; nothing is cached.
 */
public final class ConfigProvider {
    public static InterviewRepository provide() {
        return new InterviewRepository();
    }
}
