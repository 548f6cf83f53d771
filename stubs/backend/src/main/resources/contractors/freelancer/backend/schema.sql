-- Tables of the web service stand-in (see Backend). Mixed-case keys the app reads are quoted.
CREATE ALIAS num DETERMINISTIC FOR 'contractors.freelancer.backend.Backend.num';
CREATE ALIAS dist DETERMINISTIC FOR 'contractors.freelancer.backend.Backend.dist';
CREATE TABLE users(id INT AUTO_INCREMENT PRIMARY KEY, user_name VARCHAR, user_user_name VARCHAR,
  user_email VARCHAR UNIQUE, user_phone VARCHAR, user_password VARCHAR, user_type VARCHAR,
  occupation VARCHAR, description VARCHAR, url VARCHAR, url1 VARCHAR, logo VARCHAR, token VARCHAR,
  location VARCHAR, city VARCHAR, state VARCHAR, latitude DOUBLE, longitude DOUBLE);
CREATE TABLE projects(id INT AUTO_INCREMENT PRIMARY KEY, hirer_id INT, subject_line VARCHAR,
  description VARCHAR, skills VARCHAR, hire_rate VARCHAR, budget VARCHAR, file VARCHAR,
  attach_file VARCHAR, days VARCHAR, post_date VARCHAR, expiry_date VARCHAR,
  custom_input INT DEFAULT 0 DEFAULT ON NULL, custom_input_hour INT DEFAULT 0 DEFAULT ON NULL,
  flag_type INT DEFAULT 0 DEFAULT ON NULL, post_type VARCHAR, state VARCHAR, city VARCHAR,
  latitude DOUBLE, longitude DOUBLE, bedroom VARCHAR, bathroom VARCHAR, price VARCHAR,
  link VARCHAR, purpose VARCHAR);
CREATE TABLE project_files(id INT AUTO_INCREMENT PRIMARY KEY, project_id INT, hirer_id INT DEFAULT 0 DEFAULT ON NULL,
  name VARCHAR, url VARCHAR);
-- bidding_price is the total the bid form sends (price plus tax): tax_amt is the tax within it
CREATE TABLE bids(id INT AUTO_INCREMENT PRIMARY KEY, project_id INT, bidder_id INT,
  bidding_price VARCHAR, bidding_days VARCHAR, bid_proposal VARCHAR, "bid_Skills" VARCHAR,
  bid_milestone VARCHAR, bid_question VARCHAR, tax_percent VARCHAR, taxable VARCHAR,
  "bid_Status" VARCHAR,
  tax_amt DECIMAL(14,2) AS (CASE WHEN taxable='Yes' THEN COALESCE(num(bidding_price),0)*COALESCE(num(tax_percent),0)/(100+COALESCE(num(tax_percent),0)) ELSE 0 END),
  sub_total DECIMAL(14,2) AS (COALESCE(num(bidding_price),0)));
CREATE TABLE assignments(id INT AUTO_INCREMENT PRIMARY KEY, project_id INT, hirer_id INT,
  assignee_id INT, bid_id INT, status VARCHAR, contractor_status VARCHAR,
  assigned_date VARCHAR DEFAULT FORMATDATETIME(LOCALTIMESTAMP,'yyyy-MM-dd HH:mm:ss'));
CREATE TABLE agreements(project_id INT PRIMARY KEY, title VARCHAR, date VARCHAR, address VARCHAR,
  days VARCHAR, amount VARCHAR, work_agreed VARCHAR, url_user VARCHAR, url_contractor VARCHAR);
CREATE TABLE estimates(id INT AUTO_INCREMENT PRIMARY KEY, project_id INT, assignee_id INT,
  hirer_id INT, invoice_id INT DEFAULT 0 DEFAULT ON NULL, invoice_date VARCHAR, description VARCHAR,
  amt_input VARCHAR, tax_amt VARCHAR, tax_total VARCHAR, sub_total VARCHAR, text_msg VARCHAR,
  status VARCHAR);
CREATE TABLE products(id INT AUTO_INCREMENT PRIMARY KEY, hirer_id INT, assignee_id INT, payee INT,
  project_id INT, bid_id INT, status VARCHAR, contractor_status VARCHAR, name VARCHAR,
  description VARCHAR, image VARCHAR, price DECIMAL(14,2) DEFAULT 0 DEFAULT ON NULL,
  fixed_price DECIMAL(14,2) DEFAULT 0 DEFAULT ON NULL, connect_fees DECIMAL(14,2) DEFAULT 0,
  paid DECIMAL(14,2) DEFAULT 0, sku VARCHAR);
CREATE TABLE milestones(id INT AUTO_INCREMENT PRIMARY KEY, product_id INT, project_id INT,
  hirer_id INT, payee INT, description VARCHAR, milestone_amt DECIMAL(14,2) DEFAULT 0 DEFAULT ON NULL,
  sku VARCHAR, status VARCHAR DEFAULT 'Unpaid', "paymentDate" VARCHAR, currency VARCHAR,
  released_amt DECIMAL(14,2) DEFAULT 0, date_released VARCHAR, payment_id VARCHAR);
CREATE TABLE contract_payments(id INT AUTO_INCREMENT PRIMARY KEY, project_id INT,
  project_name VARCHAR, description VARCHAR, assignee_name VARCHAR, contractor_status VARCHAR,
  price VARCHAR, assignee_id INT, hirer_id INT, status VARCHAR DEFAULT 'Unpaid');
CREATE TABLE payouts(id INT AUTO_INCREMENT PRIMARY KEY, receiver VARCHAR, assignee_id VARCHAR,
  sender_id VARCHAR, project_id VARCHAR, milestone_amt VARCHAR, description VARCHAR,
  status VARCHAR DEFAULT 'Not paid');
CREATE TABLE chat_users(id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, receiver_id INT);
CREATE TABLE chat_messages(id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, sender_id INT,
  receiver_id INT, message VARCHAR, name VARCHAR, email VARCHAR, type VARCHAR,
  time VARCHAR DEFAULT FORMATDATETIME(LOCALTIMESTAMP,'yyyy-MM-dd HH:mm:ss'));
CREATE TABLE comments(id INT AUTO_INCREMENT PRIMARY KEY, provider INT, receiver INT,
  comment VARCHAR, date VARCHAR DEFAULT FORMATDATETIME(LOCALTIMESTAMP,'yyyy-MM-dd HH:mm:ss'));
CREATE TABLE profile_likes(provider INT, receiver INT, lk INT, dislike INT, PRIMARY KEY(provider, receiver));
-- kind: employer (a hirer rates the assignee), contractor (the assignee rates the hirer), seller
CREATE TABLE ratings(id INT AUTO_INCREMENT PRIMARY KEY, project_id INT, provider INT, receiver INT,
  val DOUBLE DEFAULT 0 DEFAULT ON NULL, comment VARCHAR, kind VARCHAR, state VARCHAR DEFAULT 'Bid');
CREATE TABLE albums(id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, album_name VARCHAR, url VARCHAR,
  work_skill_table_id INT DEFAULT 0);
CREATE TABLE images(id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, album_id INT, url VARCHAR, skills VARCHAR);
CREATE TABLE seller_posts(contractor_id INT PRIMARY KEY, business VARCHAR, min1 VARCHAR, max1 VARCHAR);
CREATE TABLE resumes(user_id INT PRIMARY KEY, business VARCHAR, language VARCHAR, native VARCHAR,
  valid VARCHAR, url VARCHAR);
CREATE TABLE notes(id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, project_id INT, note VARCHAR, date VARCHAR);
CREATE TABLE time_logs(id INT AUTO_INCREMENT PRIMARY KEY, project_id INT, start_time VARCHAR,
  finish_time VARCHAR, duration VARCHAR);
-- status: Seen once read; type: PostBid, Assigment, hirer, Award (the app's spellings)
CREATE TABLE notifications(id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, user_type VARCHAR,
  notification VARCHAR, status VARCHAR DEFAULT 'Unseen', type VARCHAR, project_id INT DEFAULT 0 DEFAULT ON NULL,
  time VARCHAR DEFAULT FORMATDATETIME(LOCALTIMESTAMP,'yyyy-MM-dd HH:mm:ss'));
CREATE TABLE reports(id INT AUTO_INCREMENT PRIMARY KEY, kind VARCHAR, user_id VARCHAR, query VARCHAR,
  user_name VARCHAR, user_email VARCHAR, user_phone VARCHAR, bidder_name VARCHAR,
  project_name VARCHAR, employer_phone VARCHAR, employer_email VARCHAR);
CREATE TABLE contact_queries(id INT AUTO_INCREMENT PRIMARY KEY, user_id VARCHAR, subject VARCHAR, query VARCHAR);
CREATE TABLE help_requests(id INT AUTO_INCREMENT PRIMARY KEY, milestone_id VARCHAR,
  milestone_amt VARCHAR, description VARCHAR, sender_id VARCHAR, assignee_id VARCHAR,
  message VARCHAR, creation_time VARCHAR);
CREATE TABLE password_resets(email VARCHAR, code VARCHAR);
CREATE TABLE devices(email VARCHAR PRIMARY KEY, token VARCHAR);
CREATE TABLE pushes(id INT AUTO_INCREMENT PRIMARY KEY, email VARCHAR, title VARCHAR, message VARCHAR,
  image VARCHAR, token VARCHAR);

-- Users with their average rating ("value") and number of ratings.
CREATE VIEW uv AS SELECT u.*, COALESCE((SELECT AVG(r.val) FROM ratings r WHERE r.receiver=u.id),0) "value",
  (SELECT COUNT(*) FROM ratings r WHERE r.receiver=u.id) "count" FROM users u;
-- Projects with their place (else the hirer's), first picture, client and bid count.
CREATE VIEW pr AS SELECT p.*, p.state status, COALESCE(p.latitude,u.latitude) lat,
  COALESCE(p.longitude,u.longitude) lng, COALESCE(p.city,u.city) pcity, u.user_name "CLIENT",
  u.user_phone, u.location user_location, (SELECT MIN(f.url) FROM project_files f WHERE f.project_id=p.id) url,
  (SELECT COUNT(*) FROM bids b WHERE b.project_id=p.id) "count"
  FROM projects p LEFT JOIN users u ON u.id=p.hirer_id;
-- Bids with the bidder's name, place and picture.
CREATE VIEW bv AS SELECT b.*, u.user_name, u.location, u.url FROM bids b LEFT JOIN users u ON u.id=b.bidder_id;
-- Assignments with the project, the winning bid, the assignee (user_name) and the hirer, and
-- the money: paid milestones, what is still due, and whether the contract was bought.
CREATE VIEW av AS SELECT a.*, p.subject_line, p.description, p.budget, p.days, p.state,
  b.bidding_price, b.bidding_days, b.bid_proposal, b.tax_percent, b.tax_amt, b.sub_total,
  c.user_name, c.location, g.url_contractor, h.user_name hirer_name, h.url, h.location hirer_location,
  (SELECT MAX(r.comment) FROM ratings r WHERE r.project_id=a.project_id AND r.receiver=a.assignee_id) comment,
  (SELECT COALESCE(SUM(m.milestone_amt),0) FROM milestones m WHERE m.project_id=a.project_id AND m.status='Paid') paid,
  COALESCE(num(b.bidding_price),0)-(SELECT COALESCE(SUM(m.milestone_amt),0) FROM milestones m
    WHERE m.project_id=a.project_id AND m.status='Paid') due,
  CASE WHEN EXISTS(SELECT 1 FROM contract_payments k WHERE k.project_id=a.project_id AND k.status='Paid') THEN 'Paid' ELSE 'Unpaid' END pur_status,
  g.url_user
  FROM assignments a JOIN projects p ON p.id=a.project_id LEFT JOIN bids b ON b.id=a.bid_id
  LEFT JOIN users c ON c.id=a.assignee_id LEFT JOIN users h ON h.id=a.hirer_id
  LEFT JOIN agreements g ON g.project_id=a.project_id;
-- Milestones with the payer's and the payee's names.
CREATE VIEW mv AS SELECT m.*, h.user_name hirer_name, c.user_name payee_name FROM milestones m
  LEFT JOIN users h ON h.id=m.hirer_id LEFT JOIN users c ON c.id=m.payee;
-- Estimates with the project, the contractor (user_name, logo as url) and the hirer.
CREATE VIEW ev AS SELECT e.id estimate_id, e.project_id, e.assignee_id, e.hirer_id, e.invoice_id,
  e.invoice_date, e.description, e.amt_input, e.tax_amt, e.tax_total, e.sub_total,
  e.text_msg text_message, e.status, p.subject_line, c.user_name, c.user_phone, c.logo url,
  c.location, h.user_name hirer_name, h.user_phone hirer_phone,
  (SELECT MAX(b.id) FROM bids b WHERE b.project_id=e.project_id AND b.bidder_id=e.assignee_id) bid_id
  FROM estimates e JOIN projects p ON p.id=e.project_id LEFT JOIN users c ON c.id=e.assignee_id
  LEFT JOIN users h ON h.id=p.hirer_id WHERE e.status IS DISTINCT FROM 'Deleted';
