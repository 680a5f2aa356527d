/*
 * Result models an outcome that is either a Success holding a value of type T or a Failure holding
 * an Exception, each with value-based equality, hashing and its own text form. Callers tell the
 * two apart with instanceof and read the payload through getData or getException.
 */
package callevex.data.callbacks;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public abstract class Result<T> {
	/**
	 * The private constructor means only the nested Success and Failure classes can extend Result.
	 */
	private Result() {}

	public static final class Success<T> extends Result<T> {
		private final T data;

		public Success(T data) {
			this.data = data;
		}

		public final T getData() {
			return data;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) return true;

			if (!(other instanceof Success)) return false;
			Success<?> otherSuccess = (Success<?>) other;
			// Only the data is compared, so Success("a") equals another Success("a") whatever T
			// was declared, and two null payloads are equal.
			if (!Objects.equals(this.data, otherSuccess.data)) return false;

			return true;
		}

		@Override
		public int hashCode() {
			return this.data != null ? this.data.hashCode() : 0;
		}

		@Override
		public String toString() {
			return "Success(data=" + this.data + ")";
		}

	}

	/**
	 * Takes the type argument of the Result it stands for.
	 */
	public static final class Failure<T> extends Result<T> {
		private final Exception exception;

		public Failure(Exception exception) {
			this.exception = exception;
		}

		public final Exception getException() {
			return exception;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) return true;

			if (!(other instanceof Failure)) return false;
			Failure otherFailure = (Failure) other;
			// This defers to the exception's own equals, which for Throwable is identity, so two
			// Failures holding separately created but alike exceptions are not equal.
			if (!Objects.equals(this.exception, otherFailure.exception)) return false;

			return true;
		}

		@Override
		public int hashCode() {
			return this.exception != null ? this.exception.hashCode() : 0;
		}

		@Override
		public String toString() {
			return "Error(exception=" + this.exception + ")";
		}

	}

	@Override
	public String toString() {
		if (this instanceof Success) {
			return "Success[data=" + ((Success<?>) this).getData() + "]";
		}
		if (this instanceof Failure) {
			return "Error[exception=" + ((Failure) this).getException() + "]";
		}
		throw new NoWhenBranchMatchedException();
	}
}
